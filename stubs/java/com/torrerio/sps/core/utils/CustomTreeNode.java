/*
 * Stand-in for the processing host's process tree node (com.torrerio.sps.core.utils): a plain
 * holder of user data and children.
 */
package com.torrerio.sps.core.utils;

import java.util.ArrayList;
import java.util.List;

public class CustomTreeNode {
    private final Object userData;
    private final List<CustomTreeNode> children = new ArrayList<>();

    public CustomTreeNode(Object userData) {
        this.userData = userData;
    }

    public Object getUserData() {
        return userData;
    }

    public CustomTreeNode[] getchildren() {
        return children.toArray(new CustomTreeNode[0]);
    }

    public void addChild(CustomTreeNode child) {
        children.add(child);
    }
}
