// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.chassis.app.config.spring.api;

public interface IConfigurationReader {
}
