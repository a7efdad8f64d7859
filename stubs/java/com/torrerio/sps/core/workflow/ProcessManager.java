/*
 * Stand-in for the processing host's process manager (com.torrerio.sps.core.workflow): it finds
 * the plug-ins' registries and factory proxies with java.util.ServiceLoader, makes a factory of
 * each registry, and puts each proxy in front of the factory it names.
 */
package com.torrerio.sps.core.workflow;

import com.torrerio.sps.impl.annotated.AnnotatedProcessFactory;
import com.torrerio.sps.impl.annotated.annotation.AbstractProcessRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

public final class ProcessManager {
    private static final ProcessManager INSTANCE = new ProcessManager();

    private final Map<String, IProcessFactory> factories = new HashMap<>();

    private ProcessManager() {
        for (AbstractProcessRegistry registry : ServiceLoader.load(AbstractProcessRegistry.class)) {
            factories.put(registry.getName(), new AnnotatedProcessFactory(registry));
        }
        for (AbstractProcessFactoryProxy proxy : ServiceLoader.load(AbstractProcessFactoryProxy.class)) {
            proxy.proxiedFactory = factories.put(proxy.getProxiedFactoryName(), proxy);
        }
    }

    public static ProcessManager instance() {
        return INSTANCE;
    }

    public IProcessFactory getFactory(String name) {
        return factories.get(name);
    }
}
