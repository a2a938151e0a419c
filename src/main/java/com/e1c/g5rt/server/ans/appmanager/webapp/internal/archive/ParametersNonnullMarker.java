package com.e1c.g5rt.server.ans.appmanager.webapp.internal.archive;

import com.e1c.annotations.ParametersAreNonnullByDefault;

/**
 * Marker type carrying the non-null parameters default.
 */
@ParametersAreNonnullByDefault
interface ParametersNonnullMarker {
}
