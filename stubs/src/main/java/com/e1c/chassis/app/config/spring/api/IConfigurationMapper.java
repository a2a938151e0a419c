// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.chassis.app.config.spring.api;

import java.util.List;

public interface IConfigurationMapper {
    List<MappedConfiguration> map(IConfigurationReader reader);
}
