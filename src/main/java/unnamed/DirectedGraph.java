/*
 * Keeps a directed graph as a SimpleArrayMap from each node to its list of outgoing edges, and
 * produces a depth-first topological order of the nodes. Nodes must be added before any edge
 * refers to them. Edge lists are created on first use, drawn from a small pool of ArrayLists, and
 * handed back to that pool by clear. getSortedNodes reuses the same sorted list and visited set on
 * every call, so the list it returns is overwritten by the next call.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pools;
import android.support.v4.util.SimpleArrayMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class DirectedGraph<T> {

    /**
     * Holds up to 10 cleared lists for reuse by obtainList.
     */
    private final Pools.Pool<ArrayList<T>> pool = new Pools.SimplePool<>(10);
    /**
     * A null value means the node exists but has no outgoing edges yet.
     */
    private final SimpleArrayMap<T, ArrayList<T>> graph = new SimpleArrayMap<>();

    private final ArrayList<T> sorted = new ArrayList<>();
    private final HashSet<T> visited = new HashSet<>();

    public void addNode(@NonNull T node) {
        if (!graph.containsKey(node)) {
            graph.put(node, null);
        }
    }

    public boolean containsNode(@NonNull T node) {
        return graph.containsKey(node);
    }

    public void addEdge(@NonNull T node, @NonNull T edge) {
        // Both endpoints must already be nodes, or IllegalArgumentException is thrown with the
        // graph unchanged. The edge list is not checked for duplicates, so adding the same edge
        // twice stores it twice.
        if (!graph.containsKey(node) || !graph.containsKey(edge)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before"
                    + " being added as an edge");
        }

        ArrayList<T> edges = graph.get(node);
        if (edges == null) {
            edges = obtainList();
            graph.put(node, edges);
        }
        edges.add(edge);
    }

    @Nullable
    public List getSuccessors(@NonNull T node) {
        return graph.get(node);
    }

    /**
     * Scans every node's edge list, so the cost grows with the total number of edges. Returns null
     * rather than an empty list when nothing points at the node.
     */
    @Nullable
    public List<T> getPredecessors(@NonNull T node) {
        ArrayList<T> predecessors = null;
        for (int i = 0, size = graph.size(); i < size; i++) {
            ArrayList<T> edges = graph.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (predecessors == null) {
                    predecessors = new ArrayList<>();
                }
                predecessors.add(graph.keyAt(i));
            }
        }
        return predecessors;
    }

    public boolean hasIncomingEdge(@NonNull T node) {
        for (int i = 0, size = graph.size(); i < size; i++) {
            ArrayList<T> edges = graph.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists go back to the pool before the map is emptied, so any list previously returned by
     * getSuccessors may afterwards be cleared and reused.
     */
    public void clear() {
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0, size = graph.size(); i < size; i++) {
            ArrayList<T> edges = graph.valueAt(i);
            if (edges != null) {
                recycleList(edges);
            }
        }
        graph.clear();
    }

    @NonNull
    public ArrayList<T> getSortedNodes() {
        sorted.clear();
        visited.clear();

        for (int i = 0, size = graph.size(); i < size; i++) {
            visit(graph.keyAt(i), sorted, visited);
        }

        return sorted;
    }

    /**
     * visited holds only the nodes on the current recursion path, so meeting one of them again
     * means a cycle and throws. A node is appended only after all its edge targets, so targets
     * come before their sources. Example: with one edge from A to B, visiting A first visits B,
     * giving [B, A].
     */
    private void visit(T node, ArrayList<T> sorted, HashSet<T> visited) {
        if (!sorted.contains(node)) {
            if (visited.contains(node)) {
                throw new RuntimeException("This graph contains cyclic dependencies");
            }
            visited.add(node);

            ArrayList<T> edges = graph.get(node);
            if (edges != null) {
                //noinspection ForLoopReplaceableByForEach
                for (int i = 0, count = edges.size(); i < count; i++) {
                    visit(edges.get(i), sorted, visited);
                }
            }

            visited.remove(node);
            sorted.add(node);
        }
    }

    @NonNull
    private ArrayList<T> obtainList() {
        ArrayList<T> list = pool.acquire();
        return list != null ? list : new ArrayList<T>();
    }

    private void recycleList(@NonNull ArrayList<T> list) {
        list.clear();
        pool.release(list);
    }

}
