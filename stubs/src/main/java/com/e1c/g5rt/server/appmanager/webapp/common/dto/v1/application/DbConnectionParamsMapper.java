// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application;

import com.e1c.g5rt.app.manager.domain.application.Database;

import org.springframework.stereotype.Component;

@Component("AppManager.DbConnectionParamsMapper")
public class DbConnectionParamsMapper {

    public Database toDatabase(DbConnectionParamsInput input) {
        DbConnectionParamsDto params = input.params();
        return new Database(params.type(), params.server(), params.databaseName(), params.userName(), params.password());
    }

    /** An application without a database gives no params. */
    public DbConnectionParamsDto toDto(Database database) {
        return database == null ? null
                : new DbConnectionParamsDto(database.type(), database.server(), database.name(), database.user(), database.password());
    }
}
