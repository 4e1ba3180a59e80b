/*
 * Builds scene nodes for the game's entity types from a type name. getSceneNodeTypeNames exposes
 * the supported names, and createNode finds the branch for the requested name. That branch fetches
 * geometry and an optional animation sequence from the context's managers, attaches a sprite
 * animator, sets a render layer and returns the node. An unknown name, missing geometry or an
 * exception yields null. Only rendering setup happens here; movement and game logic belong to the
 * entity classes.
 */
package app.entities;

import android.util.Log;

import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.animation.AnimationSequence;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.scene.AbstractSceneNodeFactory;
import se.braravo.android.engine.scene.LightParams;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.SpriteAnimator;
import se.braravo.android.utils.AttributeMap;

public final class EnemyNodeFactory extends AbstractSceneNodeFactory {

    /**
     * Each name here has a matching branch in createNode, so a new type needs both an entry and a
     * branch. getSceneNodeTypeNames hands out this same static array, so writing into the result
     * changes it for every caller.
     */
    public static final String[] typeNames = {"Asteroid", "PlayerShip", "Kamikaze", "Swarmer", "Bomber", "Coin", "PowerUp", "Bomb", "CargoShip", "Boss99", "Boss199", "Boss299", "Drone"};

    /**
     * Passed to the PlayerShip and boss constructors, while the geometry and animation lookups in
     * createNode use the context argument, so the two can differ if a caller passes another
     * context.
     */
    public EngineContext engineContext;

    public EnemyNodeFactory(EngineContext engineContext) {
        this.engineContext = engineContext;
    }

    @Override
    public String[] getSceneNodeTypeNames() {
        return typeNames;
    }

    // ================================
    // Create SceneNode 
    // ================================
    @Override
    public SceneNode createNode(String className, AttributeMap attributes, EngineContext context) {

        // Any exception during construction is logged and ends in null. A null className ends
        // the same way, so callers must handle a null node.
        try {

            // The branches are separate ifs with no else. A type whose geometry is missing falls
            // through the later checks, none of which match its name, and reaches the final return
            // null.
            if (className.equals("Asteroid")) {
                // Geometry keys are looked up exactly as written and do not always equal the type
                // name: Coin and PowerUp keep a capital first letter, and CargoShip uses the
                // cargoShip geometry with the transport animation.
                Geometry2 g = context.mGeometryManager.getGeometry("asteroid");
                if (g != null) {
                    Bouncer entity = new Bouncer();
                    // Set to be able to render itself...
                    entity.setGeometry(g);

                    // Sprite Animation
                    SpriteAnimator spriteAnimator = new SpriteAnimator(4, 4, 0, 0);
                    // No default animation sequence is attached in this branch, unlike PlayerShip,
                    // Swarmer, Coin and most others.
                    entity.mNodeRenderParams.mSpriteAnimator = spriteAnimator;

                    // Asteroid is the only type that gets LightParams in this factory.
                    LightParams lightParams = new LightParams(0.0f, 0.5f);
                    entity.mNodeRenderParams.mLightParams = lightParams;

                    // Render layers in this factory run from 1 for Coin and PowerUp up to 8 for
                    // PlayerShip, with asteroids at 3.
                    entity.setRenderLayer((short) 3);
                    return entity;
                }
            }

            if (className.equals("PlayerShip")) {
                Geometry2 g = context.mGeometryManager.getGeometry("playerShip");
                if (g != null) {
                    // PlayerShip and the three boss types are the only nodes built with the stored
                    // engineContext.
                    PlayerShip entity = new PlayerShip(engineContext);
                    // Set to be able to render itself...
                    entity.setGeometry(g);

                    // Spritesheet Animator
                    SpriteAnimator spriteAnimator = new SpriteAnimator(4, 4, 0, 0);
                    entity.mNodeRenderParams.mSpriteAnimator = spriteAnimator;

                    //Add default animation
                    AnimationSequence as = context.mAnimationSequenceManager.getAnimation("playerShip");
                    // A missing sequence is tolerated: the animator stays attached without a
                    // default sequence and the node is still returned.
                    if(as != null) {
                        spriteAnimator.setAnimationSequence(as, false, false);
                    }

                    entity.setRenderLayer((short) 8);
                    return entity;
                }
            }

            if (className.equals("Kamikaze")) {
                Geometry2 g = context.mGeometryManager.getGeometry("kamikaze");
                if (g != null) {
                    // Only rendering is set up here. Kamikaze's world, engineContext, speeds
                    // and map box remain null or zero until set elsewhere, and its states cast
                    // world.
                    Kamikaze entity = new Kamikaze();
                    // Set to be able to render itself...
                    entity.setGeometry(g);

                    // Spritesheet Animator
                    SpriteAnimator spriteAnimator = new SpriteAnimator(4, 4, 0, 2);
                    entity.mNodeRenderParams.mSpriteAnimator = spriteAnimator;

                    // Kamikaze, Swarmer, Bomber, CargoShip and all boss types share layer 7.
                    entity.setRenderLayer((short) 7);
                    return entity;
                }
            }

            if (className.equals("Swarmer")) {
                Geometry2 g = context.mGeometryManager.getGeometry("swarmer");
                if (g != null) {
                    // The requested name and the concrete class differ here, as they also do for
                    // Bomber (Patroller), Bomb (Crate), Drone (Homer), CargoShip (Crate2) and the
                    // boss names.
                    EnemyShip entity = new EnemyShip();
                    // Set to be able to render itself...
                    entity.setGeometry(g);

                    // Spritesheet Animator
                    SpriteAnimator spriteAnimator = new SpriteAnimator(8, 8, 3, 6);
                    entity.mNodeRenderParams.mSpriteAnimator = spriteAnimator;

                    //Add default animation
                    AnimationSequence as = context.mAnimationSequenceManager.getAnimation("swarmer");
                    if(as != null) {
                        spriteAnimator.setAnimationSequence(as, false, false);
                    }

                    entity.setRenderLayer((short) 7);

                    return entity;
                }
            }


            if (className.equals("Bomber")) {
                Geometry2 g = context.mGeometryManager.getGeometry("bomber");
                if (g != null) {
                    // Bomber gets an animator but no default animation sequence.
                    Patroller entity = new Patroller();
                    // Set to be able to render itself...
                    entity.setGeometry(g);

                    // Spritesheet Animator
                    SpriteAnimator spriteAnimator = new SpriteAnimator(4, 4, 0, 3);
                    entity.mNodeRenderParams.mSpriteAnimator = spriteAnimator;
                    entity.setRenderLayer((short) 7);
                    return entity;
                }
            }

            if (className.equals("Coin")) {
                Geometry2 g = context.mGeometryManager.getGeometry("Coin");
                if (g != null) {
                    // Coin and PowerUp take their geometry through the constructor rather than
                    // setGeometry.
                    Coin entity = new Coin(g);
                    // Spritesheet Animator
                    SpriteAnimator spriteAnimator = new SpriteAnimator(8, 8, 4, 2);
                    entity.mNodeRenderParams.mSpriteAnimator = spriteAnimator;

                    //Add default animation
                    AnimationSequence as = context.mAnimationSequenceManager.getAnimation("coin");
                    if(as != null) {
                        spriteAnimator.setAnimationSequence(as, false, false);
                    }

                    // Coin and PowerUp share layer 1, the lowest used by this factory.
                    entity.setRenderLayer((short) 1);


                    return entity;
                }
            }

            if (className.equals("PowerUp")) {
                Geometry2 g = context.mGeometryManager.getGeometry("PowerUp");
                if (g != null) {
                    PowerUp entity = new PowerUp(g);

                    // Spritesheet Animator
                    SpriteAnimator spriteAnimator = new SpriteAnimator(8, 8, 4, 0);
                    entity.mNodeRenderParams.mSpriteAnimator = spriteAnimator;

                    entity.setRenderLayer((short) 1);

                    return entity;
                }
            }

            if (className.equals("Bomb")) {
                Geometry2 g = context.mGeometryManager.getGeometry("bomb");
                if (g != null) {
                    Crate entity = new Crate();
                    // Set to be able to render itself...
                    entity.setGeometry(g);

                    // Spritesheet Animator
                    SpriteAnimator spriteAnimator = new SpriteAnimator(8, 8, 6, 6);
                    entity.mNodeRenderParams.mSpriteAnimator = spriteAnimator;

                    AnimationSequence as = context.mAnimationSequenceManager.getAnimation("bomb");
                    if(as != null) {
                        spriteAnimator.setAnimationSequence(as, false, false);
                    }

                    // Bomb and Drone share layer 6.
                    entity.setRenderLayer((short) 6);

                    return entity;
                }
            }

            if (className.equals("Drone")) {
                Geometry2 g = context.mGeometryManager.getGeometry("drone");
                if (g != null) {
                    Homer entity = new Homer();
                    // Set to be able to render itself...
                    entity.setGeometry(g);

                    // Spritesheet Animator
                    SpriteAnimator spriteAnimator = new SpriteAnimator(8, 8, 4, 6);
                    entity.mNodeRenderParams.mSpriteAnimator = spriteAnimator;

                    AnimationSequence as = context.mAnimationSequenceManager.getAnimation("drone");
                    if(as != null) {
                        spriteAnimator.setAnimationSequence(as, false, false);
                    }

                    entity.setRenderLayer((short) 6);

                    return entity;
                }
            }

            if (className.equals("CargoShip")) {
                Geometry2 g = context.mGeometryManager.getGeometry("cargoShip");
                if (g != null) {
                    Crate2 entity = new Crate2();
                    // Set to be able to render itself...
                    entity.setGeometry(g);

                    // Spritesheet Animator
                    SpriteAnimator spriteAnimator = new SpriteAnimator(8, 4, 2, 2);
                    // Here the sequence is set before the animator is attached to the node. The
                    // same animator object is assigned either way, so the order does not change
                    // the result.
                    AnimationSequence as = context.mAnimationSequenceManager.getAnimation("transport");
                    if(as != null) {
                        spriteAnimator.setAnimationSequence(as, false, false);
                    }
                    entity.mNodeRenderParams.mSpriteAnimator = spriteAnimator;

                    entity.setRenderLayer((short) 7);
                    return entity;
                }
            }


            if (className.equals("Boss99")) {
                Geometry2 g = context.mGeometryManager.getGeometry("boss99");
                if (g != null) {
                    // Boss99, Boss199 and Boss299 follow the same pattern but use different turret
                    // classes and animator arguments.
                    ShieldedTurret entity = new ShieldedTurret(engineContext);
                    // Set to be able to render itself...
                    entity.setGeometry(g);

                    // Spritesheet Animator
                    SpriteAnimator spriteAnimator = new SpriteAnimator(4, 4, 0, 1);
                    entity.mNodeRenderParams.mSpriteAnimator = spriteAnimator;

                    AnimationSequence as = context.mAnimationSequenceManager.getAnimation("boss99");
                    if(as != null) {
                        spriteAnimator.setAnimationSequence(as, false, false);
                    }


                    entity.setRenderLayer((short) 7);
                    return entity;
                }
            }

            if (className.equals("Boss199")) {
                Geometry2 g = context.mGeometryManager.getGeometry("boss199");
                if (g != null) {
                    PatrollingTurret entity = new PatrollingTurret(engineContext);
                    // Set to be able to render itself...
                    entity.setGeometry(g);

                    // Spritesheet Animator
                    SpriteAnimator spriteAnimator = new SpriteAnimator(4, 4, 2, 1);
                    entity.mNodeRenderParams.mSpriteAnimator = spriteAnimator;


                    AnimationSequence as = context.mAnimationSequenceManager.getAnimation("boss199");
                    if(as != null) {
                        spriteAnimator.setAnimationSequence(as, false, false);
                    }

                    entity.setRenderLayer((short) 7);
                    return entity;
                }
            }

            if (className.equals("Boss299")) {
                Geometry2 g = context.mGeometryManager.getGeometry("boss299");
                if (g != null) {
                    SpinningTurret entity = new SpinningTurret(engineContext);
                    // Set to be able to render itself...
                    entity.setGeometry(g);

                    // Spritesheet Animator
                    SpriteAnimator spriteAnimator = new SpriteAnimator(4, 4, 2, 2);
                    entity.mNodeRenderParams.mSpriteAnimator = spriteAnimator;

                    AnimationSequence as = context.mAnimationSequenceManager.getAnimation("boss299");
                    if(as != null) {
                        spriteAnimator.setAnimationSequence(as, false, false);
                    }

                    entity.setRenderLayer((short) 7);
                    return entity;
                }
            }


        } catch (Exception e) {
            // className is appended as is, so a null name is still reported, as "null".
            Log.e("EnemyNodeFactory", "Failed to create node " + className, e);
        }

        // Reached for an unrecognised name, a missing geometry or a caught exception.
        return null;
    }
}
