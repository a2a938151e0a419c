package com.e1c.g5rt.server.ans.appmanager.webapp.internal.archive;

import com.e1c.annotations.ParametersAreNonnullByDefault;

/**
 * Empty type that declares no members.
 */
@ParametersAreNonnullByDefault
interface ArchiveMarker {
}
