// Stand-in for BaseRecyclerViewAdapterHelper 3, which no registry here serves: the members this app calls, written for it.
package com.chad.library.adapter.base.entity.node;

import java.util.List;

/**
 * A node of a tree of rows; a leaf has no children (null).
 */
public abstract class BaseNode {
    public abstract List<BaseNode> getChildNode();
}
