/*
 * Stand-in for the processing host's process factory (com.torrerio.sps.core.workflow): the host
 * program is not rebuilt here, this holds only what the plug-in and its runner call.
 */
package com.torrerio.sps.core.workflow;

import com.torrerio.sps.core.Name;
import com.torrerio.sps.core.Namespace;
import com.torrerio.sps.core.utils.CustomTreeNode;

import java.util.List;

public interface IProcessFactory {
    IProcess createProcess(Name name);

    /**
     * The names whose simple name matches, in a list the caller may add to.
     */
    List<Name> findName(String simpleName, boolean firstOnly);

    /**
     * The names under a namespace, or all of them for null.
     */
    Name[] getProcessNames(Namespace namespace);

    CustomTreeNode getTreeLikeRootNode();
}
