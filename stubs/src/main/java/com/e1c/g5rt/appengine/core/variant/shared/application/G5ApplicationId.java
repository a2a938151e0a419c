// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.appengine.core.variant.shared.application;

import java.nio.ByteBuffer;
import java.util.Base64;
import java.util.UUID;

/** An application id: a UUID, written as unpadded URL-safe base64. */
public record G5ApplicationId(UUID uuid) {

    /** Fails with IllegalArgumentException unless the text decodes to exactly 16 bytes. */
    public static G5ApplicationId fromBase64String(String text) {
        ByteBuffer bytes = ByteBuffer.wrap(Base64.getUrlDecoder().decode(text));
        if (bytes.remaining() != 16) {
            throw new IllegalArgumentException("Malformed application id: " + text);
        }
        return new G5ApplicationId(new UUID(bytes.getLong(), bytes.getLong()));
    }

    public String serializeToString() {
        ByteBuffer bytes = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes.array());
    }
}
