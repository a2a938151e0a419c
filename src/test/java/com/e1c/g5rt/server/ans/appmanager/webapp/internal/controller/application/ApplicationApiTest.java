package com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.e1c.chassis.app.instance.api.IInstance;
import com.e1c.g5rt.server.host.StandInHost;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.test.web.reactive.server.WebTestClient;

/** Each REST job of the web app, through the host stand-in as it starts the module. */
class ApplicationApiTest {

    private static final String APPLICATIONS = "/manager/api/v1/applications";

    private static AnnotationConfigApplicationContext context;
    private static StandInHost host;
    private static WebTestClient client;

    @BeforeAll
    static void start() {
        // Set before the context is created so it is in place when the host starts; the client is
        // then built from whatever port host.port() reports.
        System.setProperty("host.port", "0");
        context = StandInHost.createContext();
        host = StandInHost.start(context);
        // The base URL already ends in the applications collection under /ansmanager, so every
        // uri(...) below is relative to it, e.g. "/import" or "/{id}".
        client = WebTestClient.bindToServer().baseUrl("http://127.0.0.1:" + host.port() + "/ansmanager" + APPLICATIONS).build();
    }

    @AfterAll
    static void stop() {
        host.stop();
    }

    @Test
    void createsApplication() {
        client.post().contentType(MediaType.APPLICATION_JSON)
                .bodyValue(Map.of("id", "AAAAAAAAAAAAAAAAAAAAAQ", "publication-uri", "sales", "display-name", "Sales", "auto-start", true,
                        "db-connection-params", Map.of("type", "postgres", "server", "localhost", "database-name", "sales")))
                .exchange()
                .expectStatus().isCreated()
                .expectBody()
                .jsonPath("$.id").isEqualTo("AAAAAAAAAAAAAAAAAAAAAQ")
                .jsonPath("$.publication-uri").isEqualTo("sales")
                .jsonPath("$.display-name").isEqualTo("Sales")
                .jsonPath("$.state").isEqualTo("running")
                .jsonPath("$.data-state").isEqualTo("empty")
                .jsonPath("$.project-state").isEqualTo("not_applied")
                .jsonPath("$.db-connection-params.database-name").isEqualTo("sales");
    }

    @Test
    void importsApplicationFromDump() throws IOException {
        // Same IInstance bean the running server uses, so a file written here is visible to the
        // import endpoint under its name.
        Path workDirectory = context.getBean(IInstance.class).getWorkDirectory();
        try (InputStream dump = getClass().getResourceAsStream("/com/e1c/g5rt/server/ans/appmanager/webapp/internal/archive/dd_config")) {
            Files.copy(dump, workDirectory.resolve("dump-token"));
        }
        String id = (String) client.post().uri("/import").contentType(MediaType.APPLICATION_JSON)
                .bodyValue(Map.of("publication-uri", "imported", "dump-file-token", "dump-token"))
                .exchange()
                .expectStatus().isCreated()
                .expectBody(Map.class).returnResult().getResponseBody().get("id");
        client.get().uri("/{id}", id).exchange().expectBody().jsonPath("$.data-state").isEqualTo("imported");
        // The imported files land in a directory named by the new id inside the work directory.
        assertEquals("ans\n", Files.readString(workDirectory.resolve(id).resolve("configuration")));
    }

    @Test
    void refusesBadRequests() {
        client.post().contentType(MediaType.APPLICATION_JSON).bodyValue(Map.of("publication-uri", ""))
                .exchange().expectStatus().isBadRequest().expectBody(String.class).isEqualTo("publication-uri must be specified");
        client.post().uri("/import").contentType(MediaType.APPLICATION_JSON).bodyValue(Map.of("publication-uri", "sales"))
                .exchange().expectStatus().isBadRequest().expectBody(String.class).isEqualTo("No archive token");
        // "not-an-id" does not decode to a 16-byte id, so it is rejected as malformed (400). The
        // next id is well formed but belongs to no application, so it gives 404.
        client.get().uri("/not-an-id").exchange().expectStatus().isBadRequest();
        client.get().uri("/AAAAAAAAAAAAAAAAAAAAAA").exchange().expectStatus().isNotFound();
        String id = create();
        // A fresh application is at version 1, so If-Match "7" fails the precondition with 412.
        client.put().uri("/{id}/v8-infobase-ans-service-url", id).header("If-Match", "\"7\"")
                .contentType(MediaType.APPLICATION_JSON).bodyValue(Map.of("v8-infobase-ans-service-url", "http://localhost/v8"))
                .exchange().expectStatus().isEqualTo(412);
    }

    @Test
    void listsApplications() {
        String id = create();
        client.get().exchange().expectStatus().isOk().expectBody().jsonPath("$[?(@.id == '" + id + "')]").exists();
    }

    @Test
    void readsApplicationWithItsVersion() {
        String id = create();
        client.get().uri("/{id}", id).exchange()
                .expectStatus().isOk().expectHeader().valueEquals("ETag", "\"1\"")
                .expectBody().jsonPath("$.id").isEqualTo(id);
        // HEAD answers 204 with no body but with the same ETag as GET.
        client.head().uri("/{id}", id).exchange().expectStatus().isNoContent().expectHeader().valueEquals("ETag", "\"1\"");
    }

    @Test
    void changesApiClient() {
        String id = create();
        // Needs no body; the answer carries newly issued client credentials, and the version then
        // moves from 1 to 2.
        client.put().uri("/{id}/api-client", id).header("If-Match", "\"1\"").exchange()
                .expectStatus().isOk().expectBody().jsonPath("$.client-id").isNotEmpty().jsonPath("$.client-secret").isNotEmpty();
        client.head().uri("/{id}", id).exchange().expectHeader().valueEquals("ETag", "\"2\"");
    }

    @Test
    void keepsConnectionSettings() {
        String id = create();
        // The body is sent as raw JSON text, no If-Match is needed, and the same JSON comes back
        // from the GET.
        client.put().uri("/{id}/ans-connection-settings", id).contentType(MediaType.APPLICATION_JSON)
                .bodyValue("{\"host\":\"localhost\"}").exchange().expectStatus().isNoContent();
        client.get().uri("/{id}/ans-connection-settings", id).exchange()
                .expectStatus().isOk().expectBody().jsonPath("$.host").isEqualTo("localhost");
    }

    @Test
    void convertsAndApplies() {
        String id = create();
        client.post().uri("/{id}/project/convert-and-apply", id).header("If-Match", "\"1\"")
                .contentType(MediaType.APPLICATION_JSON).bodyValue(Map.of("parameters", Map.of("mode", "full"))).exchange()
                .expectStatus().isOk().expectBody().jsonPath("$.project-state").isEqualTo("applied");
        // No body and no content type is also accepted; the version is now 2 after the first call.
        client.post().uri("/{id}/project/convert-and-apply", id).header("If-Match", "\"2\"").exchange()
                .expectStatus().isOk().expectHeader().contentType(MediaType.APPLICATION_JSON);
        // With Prefer respond-async the answer is 202 with an operation object (id, state) in
        // place of the application.
        client.post().uri("/{id}/project/convert-and-apply", id).header("If-Match", "\"3\"").header("Prefer", "respond-async")
                .contentType(MediaType.APPLICATION_JSON).bodyValue(Map.of()).exchange()
                .expectStatus().isAccepted().expectBody().jsonPath("$.id").isNotEmpty();
        client.post().uri("/{id}/project/convert-and-apply", id).header("If-Match", "\"4\"").header("Prefer", "respond-async")
                .exchange().expectStatus().isAccepted().expectBody().jsonPath("$.state").isNotEmpty();
    }

    @Test
    void retriesInitialization() {
        String id = create();
        // retry-initialization takes no If-Match and works with an empty body or none, both
        // synchronously and with respond-async.
        client.post().uri("/{id}/retry-initialization", id).contentType(MediaType.APPLICATION_JSON).bodyValue(Map.of()).exchange()
                .expectStatus().isOk().expectBody().jsonPath("$.state").isEqualTo("running");
        client.post().uri("/{id}/retry-initialization", id).exchange()
                .expectStatus().isOk().expectBody().jsonPath("$.state").isEqualTo("running");
        client.post().uri("/{id}/retry-initialization", id).header("Prefer", "respond-async")
                .contentType(MediaType.APPLICATION_JSON).bodyValue(Map.of()).exchange()
                .expectStatus().isAccepted().expectBody().jsonPath("$.id").isNotEmpty();
        client.post().uri("/{id}/retry-initialization", id).header("Prefer", "respond-async").exchange()
                .expectStatus().isAccepted().expectBody().jsonPath("$.state").isNotEmpty();
    }

    @Test
    void changesUserAccess() {
        String id = create();
        client.put().uri("/{id}/user-access", id).header("If-Match", "\"1\"").contentType(MediaType.APPLICATION_JSON)
                .bodyValue(Map.of("user-names", new String[] {"anna", "oleg"}, "admin-access", true)).exchange()
                .expectStatus().isNoContent();
        client.get().uri("/{id}/user-access", id).exchange()
                .expectStatus().isOk().expectBody().jsonPath("$.user-names[1]").isEqualTo("oleg").jsonPath("$.admin-access").isEqualTo(true);
    }

    @Test
    void changesV8InfobaseUrl() {
        String id = create();
        client.put().uri("/{id}/v8-infobase-ans-service-url", id).header("If-Match", "\"1\"")
                .contentType(MediaType.APPLICATION_JSON).bodyValue(Map.of("v8-infobase-ans-service-url", "http://localhost/v8"))
                .exchange().expectStatus().isNoContent();
        client.get().uri("/{id}", id).exchange().expectBody().jsonPath("$.v8-infobase-ans-service-url").isEqualTo("http://localhost/v8");
        // After the first change the version is 2; a URL of only a space counts as blank and is
        // refused with the localized message.
        client.put().uri("/{id}/v8-infobase-ans-service-url", id).header("If-Match", "\"2\"")
                .contentType(MediaType.APPLICATION_JSON).bodyValue(Map.of("v8-infobase-ans-service-url", " ")).exchange()
                .expectStatus().isBadRequest().expectBody(String.class).isEqualTo("Адрес публикации инфобазы должен быть указан.");
    }

    /**
     * Minimal valid create body, with only publication-uri; the server generates the id, which is
     * read back from the 201 response.
     */
    private static String create() {
        return (String) client.post().contentType(MediaType.APPLICATION_JSON).bodyValue(Map.of("publication-uri", "sales"))
                .exchange().expectStatus().isCreated()
                .expectBody(Map.class).returnResult().getResponseBody().get("id");
    }
}
