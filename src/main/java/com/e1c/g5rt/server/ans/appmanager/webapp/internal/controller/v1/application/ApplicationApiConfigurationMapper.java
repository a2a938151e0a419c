/*
 * Supplies one fixed configuration section, appmanager.controller.application, whose nine override
 * flags under appmanager.controller.v1.application are all set to "true"; the configuration reader
 * passed in is not consulted.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.v1.application;

import com.e1c.annotations.Nonnull;
import com.e1c.chassis.app.config.spring.api.IConfigurationMapper;
import com.e1c.chassis.app.config.spring.api.IConfigurationReader;
import com.e1c.chassis.app.config.spring.api.MappedConfiguration;
import com.google.common.collect.ImmutableMap;

import java.util.List;

import org.springframework.stereotype.Component;

@Component("AppManager.ApplicationApiConfigurationMapper")
final class ApplicationApiConfigurationMapper implements IConfigurationMapper {

    @Nonnull
    @Override
    public List<MappedConfiguration> map(IConfigurationReader input) {
        // Keys must stay distinct: Guava's builder throws IllegalArgumentException from build() on
        // a duplicate key, so a repeated put would make every call to map fail; List.of and
        // ImmutableMap keep the result unmodifiable.
        return List.of(MappedConfiguration.create("appmanager.controller.application",
                ImmutableMap.<String, String>builder()
                .put("appmanager.controller.v1.application.list.override", "true")
                .put("appmanager.controller.v1.application.info.override", "true")
                .put("appmanager.controller.v1.application.create.override", "true")
                .put("appmanager.controller.v1.application.retry.initialization.override", "true")
                .put("appmanager.controller.v1.application.developmentMode.override", "true")
                .put("appmanager.controller.v1.application.debugging.override", "true")
                .put("appmanager.controller.v1.application.allowedAuths.override", "true")
                .put("appmanager.controller.v1.application.unregister.override", "true")
                .put("appmanager.controller.v1.application.register.override", "true")
                .build()));
    }
}
