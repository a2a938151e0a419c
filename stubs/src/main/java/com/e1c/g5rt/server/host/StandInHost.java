// Stand-in for the application server that loads this module, which can't be had here: it builds the Spring
// context, serves the web apps over HTTP and runs their lifecycle, and does no more.
package com.e1c.g5rt.server.host;

import com.e1c.chassis.app.config.spring.api.IConfigurationMapper;
import com.e1c.chassis.app.config.spring.api.IConfigurationReader;
import com.e1c.chassis.app.config.spring.api.MappedConfiguration;
import com.e1c.chassis.app.instance.api.IInstance;
import com.e1c.chassis.app.lifecycle.api.Activate;
import com.e1c.chassis.app.lifecycle.api.Deactivate;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.server.http.server.webapps.IWebApp;
import com.e1c.g5rt.server.http.server.webapps.WebAppDescriptor;
import com.e1c.g5rt.server.http.server.webapps.WebAppStartedEvent;
import com.e1c.g5rt.server.http.server.webapps.WebAppStoppedEvent;
import com.e1c.g5rt.server.validation.config.ValidationConfig;
import com.e1c.g5rt.server.validation.config.ValidationCustomizer;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.EventListener;
import org.springframework.core.env.Environment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.format.FormatterRegistry;
import org.springframework.http.HttpStatus;
import org.springframework.http.server.reactive.ContextPathCompositeHandler;
import org.springframework.http.server.reactive.HttpHandler;
import org.springframework.http.server.reactive.ReactorHttpHandlerAdapter;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.reactive.config.EnableWebFlux;
import org.springframework.web.reactive.config.ViewResolverRegistry;
import org.springframework.web.reactive.config.WebFluxConfigurer;
import org.springframework.web.reactive.result.view.RedirectView;
import org.springframework.web.reactive.result.view.UrlBasedViewResolver;
import org.springframework.web.server.adapter.WebHttpHandlerBuilder;

import reactor.netty.DisposableServer;
import reactor.netty.http.server.HttpServer;

/**
 * Starts the host. Settings, as system properties: {@code host.port} (default 8080) and
 * {@code host.work-directory} (default: a new temporary folder). It listens on 127.0.0.1 only.
 */
public final class StandInHost {

    private static final Logger LOG = LoggerFactory.getLogger(StandInHost.class);

    private final AnnotationConfigApplicationContext context;
    private final DisposableServer server;

    private StandInHost(AnnotationConfigApplicationContext context, DisposableServer server) {
        this.context = context;
        this.server = server;
    }

    public static void main(String[] args) {
        StandInHost host = start(createContext());
        Runtime.getRuntime().addShutdownHook(new Thread(host::stop));
        host.server.onDispose().block();
    }

    /**
     * The context of the com.e1c beans, with the mapped configurations in its environment and the
     * validators of every ValidationCustomizer registered.
     */
    public static AnnotationConfigApplicationContext createContext() {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.scan("com.e1c");
        context.refresh();
        for (IConfigurationMapper mapper : context.getBeansOfType(IConfigurationMapper.class).values()) {
            for (MappedConfiguration configuration : mapper.map(new IConfigurationReader() { })) {
                LOG.info("Configuration {}: {}", configuration.name(), configuration.properties());
                context.getEnvironment().getPropertySources()
                        .addLast(new MapPropertySource(configuration.name(), new HashMap<>(configuration.properties())));
            }
        }
        ValidationConfig validationConfig = context.getBean(ValidationConfig.class);
        context.getBeansOfType(ValidationCustomizer.class).values()
                .forEach(customizer -> customizer.customizeValidation(context, validationConfig));
        return context;
    }

    /** Serves each web app under "/" + its name, then activates the beans. */
    public static StandInHost start(AnnotationConfigApplicationContext context) {
        HttpHandler handler = WebHttpHandlerBuilder.applicationContext(context).build();
        Map<String, HttpHandler> webApps = new LinkedHashMap<>();
        for (IWebApp webApp : context.getBeansOfType(IWebApp.class).values()) {
            WebAppDescriptor descriptor = webApp.createWebApp();
            LOG.info("Serving {}", descriptor);
            webApps.put("/" + descriptor.name(), handler);
        }
        DisposableServer server = HttpServer.create()
                .host("127.0.0.1")
                .port(context.getEnvironment().getProperty("host.port", Integer.class, 8080))
                .handle(new ReactorHttpHandlerAdapter(new ContextPathCompositeHandler(webApps)))
                .bindNow();
        LOG.info("Listening on http://127.0.0.1:{}", server.port());
        invokeLifecycle(context, Activate.class);
        return new StandInHost(context, server);
    }

    public int port() {
        return server.port();
    }

    public void stop() {
        invokeLifecycle(context, Deactivate.class);
        server.disposeNow();
        context.close();
    }

    private static void invokeLifecycle(ApplicationContext context, Class<? extends Annotation> phase) {
        for (String name : context.getBeanDefinitionNames()) {
            Object bean = context.getBean(name);
            for (Method method : bean.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(phase)) {
                    ReflectionUtils.makeAccessible(method);
                    ReflectionUtils.invokeMethod(method, bean);
                }
            }
        }
    }

    @Configuration
    @EnableWebFlux
    static class WebConfiguration implements WebFluxConfigurer {

        @Bean
        IInstance instance(Environment environment) throws IOException {
            String setting = environment.getProperty("host.work-directory");
            Path workDirectory = setting == null ? Files.createTempDirectory("host") : Files.createDirectories(Path.of(setting));
            return () -> workDirectory;
        }

        @Bean
        ValidationConfig validationConfig() {
            return new ValidationConfig();
        }

        @Override
        public void addFormatters(FormatterRegistry registry) {
            registry.addConverter(String.class, G5ApplicationId.class, G5ApplicationId::fromBase64String);
        }

        @Override
        public void configureViewResolvers(ViewResolverRegistry registry) {
            UrlBasedViewResolver resolver = new UrlBasedViewResolver();
            resolver.setRedirectViewProvider(url -> new RedirectView(url, HttpStatus.FOUND));
            registry.viewResolver(resolver);
        }

        @EventListener
        void onStarted(WebAppStartedEvent event) {
            LOG.info("Web app \"{}\" started", event.getName());
        }

        @EventListener
        void onStopped(WebAppStoppedEvent event) {
            LOG.info("Web app \"{}\" stopped", event.getName());
        }
    }
}
