/*
 * Stand-in for the processing host's factory proxy (com.torrerio.sps.core.workflow): a factory in
 * front of the one named by getProxiedFactoryName(), which ProcessManager hands in.
 */
package com.torrerio.sps.core.workflow;

import com.torrerio.sps.core.Name;
import com.torrerio.sps.core.Namespace;
import com.torrerio.sps.core.utils.CustomTreeNode;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractProcessFactoryProxy implements IProcessFactory {
    /** The factory that this proxy replaced in ProcessManager, null where the host has none. */
    IProcessFactory proxiedFactory;

    public abstract String getProxiedFactoryName();

    public abstract boolean needProxy(Name processName);

    protected abstract IProcess proxiedCreateProcess(Name name);

    public IProcessFactory getProxiedFactory() {
        return proxiedFactory;
    }

    @Override
    public IProcess createProcess(Name name) {
        if (needProxy(name)) {
            return proxiedCreateProcess(name);
        }
        IProcessFactory factory = getProxiedFactory();
        return factory == null ? null : factory.createProcess(name);
    }

    @Override
    public List<Name> findName(String simpleName, boolean firstOnly) {
        IProcessFactory factory = getProxiedFactory();
        return factory == null ? new ArrayList<>() : factory.findName(simpleName, firstOnly);
    }

    @Override
    public Name[] getProcessNames(Namespace namespace) {
        IProcessFactory factory = getProxiedFactory();
        return factory == null ? new Name[0] : factory.getProcessNames(namespace);
    }

    @Override
    public CustomTreeNode getTreeLikeRootNode() {
        IProcessFactory factory = getProxiedFactory();
        return factory == null ? new CustomTreeNode(getProxiedFactoryName()) : factory.getTreeLikeRootNode();
    }
}
