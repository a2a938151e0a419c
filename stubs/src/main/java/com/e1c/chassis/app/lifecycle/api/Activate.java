// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.chassis.app.lifecycle.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Activate {
}
