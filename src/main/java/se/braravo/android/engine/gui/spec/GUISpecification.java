/*
 * Holds a tree of parsed GUI nodes and turns it into controls. addNode appends a node either at
 * the top level or under a parent. buildPanelAndInsert then registers one builder per node type,
 * walks every top-level node depth first, and attaches each built control to the given panel. The
 * builders and the texture manager are held only for the duration of that call. findControlByName
 * gives a control only after a build, since a node's control is set only when its builder
 * succeeds.
 */
package se.braravo.android.engine.gui.spec;

import java.util.HashMap;
import java.util.Map;

import se.braravo.android.engine.gui.GUIControl;
import se.braravo.android.engine.gui.GUIPanel;
import se.braravo.android.engine.textures.TextureManager;
import se.braravo.android.utils.AttributeMap;

public class GUISpecification {

    public GUISpecification() {
        super();
    }

    /**
     * Grows the target array by one and copies the old entries on every call. If anything throws,
     * for example with a null attribute map, null is returned and the target array is left as it
     * was.
     */
    public Node addNode(String name, AttributeMap attributes, Node parent) {

        Node newNode = null;
        try {
            if (parent != null) {
                Node[] tempNodes = new Node[parent.mChildren.length + 1];
                System.arraycopy(parent.mChildren, 0, tempNodes, 0, parent.mChildren.length);
                Node created = new Node();
                tempNodes[parent.mChildren.length] = created;
                tempNodes[parent.mChildren.length].type = name;
                tempNodes[parent.mChildren.length].attributes = attributes;
                tempNodes[parent.mChildren.length].name = attributes.getString("name");
                parent.mChildren = tempNodes;
                newNode = created;
            } else {
                Node[] tempNodes = new Node[mNodes.length + 1];
                System.arraycopy(mNodes, 0, tempNodes, 0, mNodes.length);
                Node created = new Node();
                tempNodes[mNodes.length] = created;
                tempNodes[mNodes.length].type = name;
                tempNodes[mNodes.length].attributes = attributes;
                tempNodes[mNodes.length].name = attributes.getString("name");
                mNodes = tempNodes;
                newNode = created;
            }
        } catch (Exception e) {
        }
        return newNode;
    }

    public void buildPanelAndInsert(TextureManager tempTextureManager, GUIPanel GUIPanel, int referenceScreenWidth, int referenceScreenHeight) {
        mBuilders.put("panel", new PanelBuilder());
        mBuilders.put("label", new LabelBuilder());
        mBuilders.put("image", new ImageBuilder());
        mBuilders.put("imageButton", new ImageButtonBuilder());
        mBuilders.put("healthBar", new HealthBarBuilder());
        // A node's type string selects its builder; any other type yields no control.
        mBuilders.put("clickZone", new ClickZoneBuilder());

        mTempTextureManager = tempTextureManager;

        for (int i = 0; i < mNodes.length; ++i) {
            buildRecursive(mNodes[i], GUIPanel, referenceScreenWidth, referenceScreenHeight);
        }

        mTempTextureManager = null;
        mBuilders.clear();
    }

    /**
     * Searches only top-level nodes, not their children, and a node not yet built gives null.
     */
    public GUIControl findControlByName(String name) {
        for (int i = 0; i < mNodes.length; ++i) {
            if (name.equals(mNodes[i].name)) return mNodes[i].control;
        }
        return null;
    }

    private void buildRecursive(Node node, GUIControl parent, int referenceScreenWidth, int referenceScreenHeight) {
        GUIControl control = createNode(node,referenceScreenWidth,referenceScreenHeight);

        if (control != null) {
            node.control = control;
            // Children are built and attached before this control gets its visibility and
            // clickability and is added to its parent. A node whose builder returns null is
            // skipped together with its whole subtree.
            for (int i = 0; i < node.mChildren.length; ++i) {
                buildRecursive(node.mChildren[i],control,referenceScreenWidth,referenceScreenHeight);
            }
            control.setVisible(node.attributes.getBoolean("visible", true));
            control.setClickable(node.attributes.getBoolean("clickable", false));

            parent.addChild(control);
        }
    }

    private GUIControl createNode(Node node, int referenceScreenWidth, int referenceScreenHeight) {
        try {
            if (mBuilders.containsKey(node.type)) {
                return mBuilders.get(node.type).build(node, referenceScreenWidth, referenceScreenHeight, mTempTextureManager);
            }
        } catch (Exception e) {
        }
        return null;
    }

    private Map<String, GUIControlBuilder> mBuilders = new HashMap<>();

    private TextureManager mTempTextureManager;
    private Node[] mNodes = new Node[0];
}
