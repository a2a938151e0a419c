// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.operation;

import com.e1c.g5rt.server.operations.OperationStatus;

public final class OperationDtos {

    private OperationDtos() {
    }

    public static OperationDto toDto(OperationStatus status) {
        return new OperationDto(status.id(), status.state());
    }
}
