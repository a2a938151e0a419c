/*
 * Checks that AnsApplicationInfoMapper refuses anything that is not an ANS application, always
 * with IllegalArgumentException. That covers null, an object that is not an ApplicationInfo, and
 * an ApplicationInfo built on other settings. The anonymous ApplicationSettings is a minimal
 * implementation that is not AnsApplicationSettings.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.app.manager.domain.application.ApplicationSettings;
import com.e1c.g5rt.app.manager.domain.application.Database;
import com.e1c.g5rt.app.manager.domain.application.read.ApplicationInfo;

import org.junit.jupiter.api.Test;

class AnsApplicationInfoMapperTest {

    private final AnsApplicationInfoMapper mapper = new AnsApplicationInfoMapper();

    @Test
    void refusesAnythingButAnAnsApplication() {
        ApplicationSettings otherSettings = new ApplicationSettings() {
            @Override
            public String publicationUri() {
                return "sales";
            }

            @Override
            public Database database() {
                return null;
            }

            @Override
            public long compoundVersion() {
                return 1;
            }
        };
        assertEquals("applicationInfo can't be null.",
                assertThrows(IllegalArgumentException.class, () -> mapper.map(null, null)).getMessage());
        // A plain String compiles as the first argument, so map's parameter is wider than
        // ApplicationInfo and the type is checked at run time.
        assertThrows(IllegalArgumentException.class, () -> mapper.map("sales", null));
        assertEquals("Not an analytics settings", assertThrows(IllegalArgumentException.class,
                () -> mapper.map(new ApplicationInfo(otherSettings, null, null, null), null)).getMessage());
    }
}
