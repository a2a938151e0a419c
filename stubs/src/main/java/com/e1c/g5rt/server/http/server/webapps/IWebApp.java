// Stand-in for outside code that can't be had here; only the members this project calls.
package com.e1c.g5rt.server.http.server.webapps;

public interface IWebApp {
    WebAppDescriptor createWebApp();
}
