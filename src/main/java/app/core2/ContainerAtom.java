/*
 * Node of an atom tree: the type goes to Atom, plus a fixed timestamp and two public child lists
 * that callers fill directly, containers for nested ContainerAtom nodes and leaves for LeafAtom
 * nodes.
 */
package app.core2;

import java.util.ArrayList;
import java.util.Arrays;

public final class ContainerAtom extends Atom {
    /**
     * Raw lists: lookups cast each element they visit, so a foreign object met before a match
     * throws ClassCastException.
     */
    public final ArrayList containers;
    public final ArrayList leaves;
    public final long timestamp;

    public ContainerAtom(int i, long j) {
        super(i);
        this.timestamp = j;
        this.leaves = new ArrayList();
        this.containers = new ArrayList();
    }

    /**
     * Linear scan returning the first child container whose type equals i, or null when none
     * matches; with duplicate types the earliest added wins.
     */
    public final ContainerAtom getContainer(int i) {
        int size = this.containers.size();
        for (int i2 = 0; i2 < size; i2++) {
            ContainerAtom containerAtom = (ContainerAtom) this.containers.get(i2);
            if (containerAtom.type == i) {
                return containerAtom;
            }
        }
        return null;
    }

    public final LeafAtom getLeaf(int i) {
        int size = this.leaves.size();
        for (int i2 = 0; i2 < size; i2++) {
            LeafAtom leafAtom = (LeafAtom) this.leaves.get(i2);
            if (leafAtom.type == i) {
                return leafAtom;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        ArrayList arrayList = this.leaves;
        ArrayList arrayList2 = this.containers;
        return Atom.typeToString(this.type) + " leaves: " + Arrays.toString(arrayList.toArray()) + " containers: " + Arrays.toString(arrayList2.toArray());
    }
}
