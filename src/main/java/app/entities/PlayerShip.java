/*
 * Implements the player's ship. Each frame onUpdate turns controls into rotation, thrust, exhaust
 * and sound, fires the bullet pattern chosen by playerData.weaponLevel through fire, keeps the
 * shield node, emitter and collider in step with playerData.shieldStrength, wraps the ship at
 * screenBounds and blinks it while invulnerable. PlayerBehavior handles hits: a hull hit reports
 * the ship destroyed to the WorldController listener, while an enabled shield absorbs the hit and
 * spawns sparks. playerData must be set before the first update, and controls, screenBounds and
 * listener must be set before input or hits are handled. With controls null, only the rotation
 * wrap, blast wave following and invulnerability blink run.
 */
package app.entities;

import androidx.lifecycle.b0_2;

import se.braravo.android.core.math.Vector2f;
import se.braravo.android.core.math.Vector3f;
import se.braravo.android.engine.EngineContext;
import se.braravo.android.engine.events.Message;
import se.braravo.android.engine.geometry.Geometry2;
import se.braravo.android.engine.particles.ParticleSystem;
import se.braravo.android.engine.particles.ParticleSystemGeometry;
import se.braravo.android.engine.physics.Collider;
import se.braravo.android.engine.physics.Contact;
import se.braravo.android.engine.physics.ContactList;
import se.braravo.android.engine.physics.RigidBody;
import se.braravo.android.engine.physics.collision2d.Circle;
import se.braravo.android.engine.projectiles.Projectile;
import se.braravo.android.engine.scene.SceneNode;
import se.braravo.android.engine.scene.SceneNodeBehavior;
import se.braravo.android.engine.textures.Texture;
import app.particles.BlastWaveSystem;
import app.particles.BulletTrailSystem;
import app.particles.ExhaustParticles;
import app.particles.ShieldParticles;
import app.asteroids.world.CellFlags;
import app.asteroids.world.GameListener2;
import app.asteroids.world.ScreenBounds;
import app.asteroids.world.WorldController;

public final class PlayerShip extends SceneNode
{
    public GameListener2 listener;
    public EngineContext engineContext;
    public CellFlags controls;
    public Circle hullCollider;
    public Circle shieldCollider;
    public PulseNode shieldNode;
    public ExhaustParticles exhaust;
    public BlastWaveSystem blastWave;

    public ShieldParticles shieldEmitter;
    public PlayerStats playerData;
    public ScreenBounds screenBounds;
    /**
     * Seconds until the next shot may fire; at zero or below, the first frame with fire held
     * shoots at once.
     */
    public double shotCooldown = -1;
    public double blastCooldown = -1;
    /**
     * Seconds until the rocket burn sound repeats while thrusting. It is set to -1 when the
     * exhaust appears, so the sound plays on that same frame.
     */
    public double rocketTimer = 0.5;
    /**
     * Index from the projectile type manager, looked up by name in the constructor and passed to
     * every addProjectile call.
     */
    public int projectileType = -1;
    /**
     * Alternates 0 and 1 between shots of weapons 1 to 3 so their patterns take turns; values of 2
     * or more are reset to 0 before use.
     */
    public int parity = 0;
    /**
     * Unit aim vector recomputed each update from the z rotation. x is the sine and y the cosine,
     * so rotation 0 aims along +y and rotation 90 along +x.
     */
    public Vector3f aimDirection = new Vector3f();
    /**
     * When true and no steering or turn input is given, the ship turns toward targetX and targetY.
     */
    public boolean autoFire = false;
    /**
     * Point that rotateTowards turns toward; steering input overwrites it each frame with the
     * position plus the steering direction.
     */
    public float targetX;
    public float targetY;
    /**
     * Blink alpha during invulnerability, bouncing between 0.3 and 1; alphaStep is its direction,
     * -1 or 1.
     */
    public float alpha = 1f;
    public float alphaStep = -1f;
    /**
     * Looked up once in the constructor, so each shot plays its sound by id rather than by name.
     */
    public int shotSoundId = -1;

    /**
     * When the blast wave deploys, an instant explosion at the ship damages every enemy within its
     * 600 unit reach, scaled like bullet damage by the power multiplier.
     */
    public BlastWaveSystem.BlastWaveListener blastWaveListener = new BlastWaveSystem.BlastWaveListener()
    {
        @Override
        public void onShieldDeployed()
        {
            engineContext.mSoundManager.playSoundByName("sound_blast_wave_out");
            // The last argument is 1000 times powerMultiplier, read when the blast deploys, so
            // upgrades taken earlier count. Example: multiplier 1.5 gives 1500.
            engineContext.mExplosionManager.addExplosion(0, mPosition, 600f, 0f, true, 1000f * playerData.powerMultiplier);
        }
    };

    public PlayerShip(EngineContext ctx)
    {
        super(true);

        // one time initializations

        engineContext = ctx;

        mRigidBody = new RigidBody(this);
        // The cap bounds the velocity that thrust can build up and that wrapNode receives.
        mRigidBody.enableSpeedLimit(1.5f * 1000f);


        // Hull radius 80 is the lethal area: a hit on it ends the ship unless it is invulnerable.
        hullCollider = new Circle(this, 0, 80f);
        addCollider(hullCollider);

        // Shield radius 100 encloses the hull. It starts disabled, and onUpdate enables it once
        // shieldStrength is positive.
        shieldCollider = new Circle(this, 0, 100f);
        shieldCollider.disable();

        // Kept out of sensor detection, so sensor colliders detect the ship by its hull circle and
        // not by the larger shield circle.
        shieldCollider.setCanBeDetectedBySensor(false);
        addCollider(shieldCollider);

        projectileType = engineContext.mProjectileTypeManager.getTypeIndex("bullet");

        // Built once and reused. onUpdate adds it to the node manager when the shield rises, and
        // deactivateShield flags it destroyed when the shield drops.
        shieldNode = new PulseNode();
        Geometry2 g = engineContext.mGeometryManager.getGeometry("player_shield");
        shieldNode.setGeometry(g);


        shieldEmitter = new ShieldParticles(100);

        // shieldEmitter draws nothing if the texture is missing or the geometry manager rejects the
        // private geometry.
        Texture t = engineContext.mTextureManager.getTexture("particle_shield");
        if (t!=null)
        {
            ParticleSystemGeometry geometry = new ParticleSystemGeometry(shieldEmitter,
                    "shield",
                    "shieldsystem.vert",
                    "shieldsystem.frag");
            geometry.addTexture(t);
            shieldEmitter.setGeometry(geometry);

            // add particle geometry as private to geometry manager
            if (engineContext.mGeometryManager.addPrivateGeometry(geometry))
            {
                shieldEmitter.setRenderLayer(10);
            }
            else
            {
                shieldEmitter.setGeometry(null); // no particles because something wrong
            }
        }
        // Radius 85 lies between the hull radius 80 and the shield radius 100.
        shieldEmitter.setRadius(85f);


        setBehavior(new PlayerBehavior());

        shotSoundId = engineContext.mSoundManager.getSoundIdFromName("sound_shot");
    }

    /**
     * While invulnerable the ship ignores both projectile hits and collisions. The shield only
     * absorbs a hit while its collider is enabled. Each absorbed hit costs one point of
     * shieldStrength, and the shield drops when it reaches zero.
     */
    public final class PlayerBehavior extends SceneNodeBehavior
    {

        @Override
        public final void onProjectileImpact(Projectile projectile, Collider selfCollider)
        {
            if (!playerData.invulnerable)
            {
                // Any collider other than the shield counts as a hull hit.
                if (selfCollider != shieldCollider)
                {
                    ((WorldController) listener).onPlayerDestroyed(PlayerShip.this);
                }
                else
                {
                    if (shieldCollider.isEnabled())
                    {
                        --playerData.shieldStrength;
                        if (playerData.shieldStrength <= 0)
                        {
                            deactivateShield();
                        }

                        // the projectile position is the best guess
                        // we have for contact point and normal
                        // it's generally not very accurate
                        contactPoint.set(projectile.mPosition);
                        // The normal points from the ship's centre out to the projectile. Example:
                        // ship at (0,0) and projectile at (0,90) give (0,1).
                        contactNormal.set(projectile.mPosition);
                        contactNormal.subtract(mPosition);
                        contactNormal.normalize();
                        ((WorldController) listener).spawnSparks(contactPoint, contactNormal);
                    }
                    else
                    {
                        deactivateShield();
                    }
                }
            }
        }

        @Override
        public final void onCollisionEnter(ContactList contacts, SceneNode otherNode, boolean first, Collider selfCollider)
        {
            if (!playerData.invulnerable)
            {
                if (selfCollider != shieldCollider)
                {
                    ((WorldController) listener).onPlayerDestroyed(PlayerShip.this);
                }
                else
                {
                    if (shieldCollider.isEnabled())
                    {
                        --playerData.shieldStrength;
                        if (playerData.shieldStrength <= 0)
                        {
                            deactivateShield();
                        }

                        // Only the first contact is read, so contacts must hold at least one; its
                        // normal gives the spark direction.
                        Contact manifold = contacts.getContact(0);

                        // The contact point is the midpoint of the two node centres. Example: ship
                        // at (0,0) and other node at (120,40) give (60,20).
                        contactPoint.set(otherNode.mPosition);
                        contactPoint.add(mPosition);
                        contactPoint.multiplyBy(.5f);
                        contactNormal.set(manifold.mNormalFromA);
                        // mNormalFromA is negated when first is set, so the spark direction
                        // depends on which node the contact pair names first.
                        if (first)
                        {
                            contactNormal.negate();
                        }
                        ((WorldController) listener).spawnSparks(contactPoint, contactNormal);
                    }
                    else
                    {
                        deactivateShield();
                    }
                }
            }
        }
    }

    /**
     * Scratch vectors shared by both hit handlers and overwritten on every hit, so no vector is
     * allocated per hit.
     */
    public Vector3f contactPoint = new Vector3f();

    public Vector3f contactNormal = new Vector3f();



    /**
     * Spawns one projectile at the ship position. xOffset and zOffset shift it, speedX and speedZ
     * set its velocity, the initial speeds set the trail particle offset, and rotationY sets its z
     * rotation. If the projectile manager returns null, nothing happens, not even the sound.
     */
    public final void fire(float xOffset,
                      float zOffset,
                      float xInitialSpeed,
                      float zInitialSpeed,
                      float speedX,
                      float speedZ,
                      float rotationY,
                      boolean playSound)
    {
        Projectile p = engineContext.mProjectileManager.addProjectile(projectileType,
                0,
                mPosition);

        if (p != null)
        {
            if (playSound)
            {
                engineContext.mSoundManager.playSoundBySoundId(shotSoundId);
            }

            p.offset(xOffset, zOffset);
            p.mVelocity.set(speedX, speedZ, 0f);
            p.setTrailParticlesOffset(xInitialSpeed, zInitialSpeed, 0f);

            p.setRotation(0f, 0f, rotationY);

            // adjust particle power factors to match upgrade state
            ParticleSystem sys = p.getTrailParticles();
            // Only BulletTrailSystem trails get power factors; any other trail, or none, is left
            // as it is.
            if (sys instanceof BulletTrailSystem)
            {
                BulletTrailSystem bts = (BulletTrailSystem) sys;
                // The trail power factors are indexed by powerLevel and bulletSpeedLevel, so both must
                // be valid indices into b0_2.y.
                bts.setPowerFactor(0, b0_2.y[playerData.powerLevel]);
                bts.setPowerFactor(1, b0_2.y[playerData.bulletSpeedLevel]);
            }
        }
    }

    @Override
    public final void onUpdate(double elapsedSeconds)
    {
        // Everything in this block needs controls and screenBounds to be set.
        if (controls != null)
        {
            // 0.017453292 converts degrees to radians. Example: rotation 90 gives aim (1,0), and
            // rotation 180 gives (0,-1).
            aimDirection.data[1] = (float) Math.cos(mRotation.data[2] * 0.017453292f);
            aimDirection.data[0] = (float) Math.sin(mRotation.data[2] * 0.017453292f);
            aimDirection.data[2] = 0f;

            // Acceleration and angular velocity are cleared each frame, so thrust and turning last
            // only while their input is held.
            mRigidBody.mAcceleration.clear();
            mRigidBody.mAngularVelocity.clear();

            // Three turn modes, and the first that matches wins. Steering turns toward the
            // position plus the stick direction at 220 degrees per second scaled by thrust.
            // Otherwise directionX alone spins the ship at directionX times 220. Otherwise
            // autoFire turns toward the last target at 220.
            if (controls.steering)
            {
                targetX = (mPosition.data[0] + controls.directionX);
                targetY = (mPosition.data[1] + controls.directionY);
                rotateTowards(elapsedSeconds, 220f * controls.thrust);
            }
            else
            if (controls.directionX != 0f)
            {
                mRigidBody.mAngularVelocity.set(0f, 0f, controls.directionX * 220f);
            }
            else if (autoFire)
            {
                rotateTowards(elapsedSeconds, 220f);
            }


            // Input 1 thrusts with acceleration 200 along the aim direction.
            if (controls.isActive(1))
            {
                mRigidBody.mAcceleration.set(200f * aimDirection.data[0],
                        200f * aimDirection.data[1],
                        0f);

                if (exhaust != null)
                {
                    // The exhaust is reset only when it becomes visible, so its particles carry on
                    // between frames of held thrust.
                    if (!exhaust.isVisible())
                    {
                        exhaust.reset();
                        exhaust.setVisible(true);
                        exhaust.setReceivesUpdates(true);
                        rocketTimer = -1;
                    }
                    exhaust.setPosition(mPosition);
                    // The exhaust sits 25 units behind the ship, against the aim. Example: aim
                    // (0,1) at (100,100) puts it at (100,75).
                    exhaust.mPosition.data[0] -= 25f * aimDirection.data[0];
                    exhaust.mPosition.data[1] -= 25f * aimDirection.data[1];
                    exhaust.setRotation(mRotation);

                    // The burn sound repeats every 0.5 seconds while thrust is held.
                    rocketTimer -= elapsedSeconds;
                    if (rocketTimer < 0f)
                    {
                        engineContext.mSoundManager.playSoundByName("sound_rocket_burn", 2);
                        rocketTimer = 0.5;
                    }
                }
            }
            else if (exhaust != null)
            {
                exhaust.setVisible(false);
                exhaust.setReceivesUpdates(false);
            }


            // The cooldown counts down only while positive. At zero or below it stays there until
            // input 0 fires.
            if (shotCooldown > 0)
            {
                shotCooldown -= elapsedSeconds;
            }
            else
            {
                // An invulnerable ship can't fire, and its cooldown stays expired meanwhile.
                if (!playerData.invulnerable)
                {
                    if (controls.isActive(0))
                    {
                        shotCooldown = playerData.cooldownSeconds;
                        // weaponLevel picks the firing pattern, 0 to 3. Any other value still sets
                        // the cooldown but fires nothing.
                        int weapon = playerData.weaponLevel;
                        if (parity >= 2)
                            parity = 0;

                        if (weapon == 0)
                        {
                            // Speed is 20 plus 0.6 per bullet speed level. Example: level 5 gives 23. It
                            // only feeds the trail offset, while the real velocity is aim *
                            // bulletSpeed.
                            float speed = 20f + playerData.bulletSpeedLevel * .6f;
                            fire(0f,
                                    0f,
                                    aimDirection.data[0] * speed,
                                    speed * aimDirection.data[1],
                                    aimDirection.data[0] * playerData.bulletSpeed,
                                    playerData.bulletSpeed * aimDirection.data[1],
                                    mRotation.data[2],
                                    true);
                        }
                        else if (weapon == 1)
                        {
                            // Weapons 1 to 3 fire faster than cooldownSeconds. Example: 0.4
                            // becomes 0.34 seconds between shots.
                            shotCooldown *= .85f;
                            float speed = 20f + playerData.bulletSpeedLevel * .6f;
                            // Weapon 1 alternates single shots 20 units to either side of the aim
                            // line; (-aimY, aimX) is the aim turned a quarter turn. Example: aim
                            // (0,1) gives offsets (-20,0) and then (20,0).
                            if (parity == 0)
                            {
                                fire(-20f * aimDirection.data[1],
                                        20f * aimDirection.data[0],
                                        aimDirection.data[0] * speed,
                                        speed * aimDirection.data[1],
                                        aimDirection.data[0] * playerData.bulletSpeed,
                                        playerData.bulletSpeed * aimDirection.data[1],
                                        mRotation.data[2],
                                        true);
                                parity = 1;
                            }
                            else
                            {
                                fire(20f * aimDirection.data[1],
                                        -20f * aimDirection.data[0],
                                        aimDirection.data[0] * speed,
                                        speed * aimDirection.data[1],
                                        aimDirection.data[0] * playerData.bulletSpeed,
                                        playerData.bulletSpeed * aimDirection.data[1],
                                        mRotation.data[2],
                                        true);
                                parity = 0;
                            }
                        }
                        else if (weapon == 2)
                        {
                            shotCooldown *= .85f;
                            float speed = 20f + playerData.bulletSpeedLevel*.6f;
                            // Weapon 2 alternates a single centre shot with a pair spread 5
                            // degrees to each side of the aim. Only the first of the pair plays
                            // the shot sound, so each volley sounds once.
                            if (parity == 0)
                            {
                                fire(0f,
                                        0f,
                                        aimDirection.data[0] * speed,
                                        speed * aimDirection.data[1],
                                        aimDirection.data[0] * playerData.bulletSpeed,
                                        playerData.bulletSpeed * aimDirection.data[1],
                                        mRotation.data[2],
                                        true);
                                parity = 1;
                            }
                            else
                            {
                                // Each spread shot computes its own direction from the rotation
                                // minus or plus 5 degrees. Example: rotation 90 gives shots at 85
                                // and 95 degrees.
                                float actualAngle = mRotation.data[2] - 5f;
                                float s = (float)Math.sin(actualAngle * 0.017453292f);
                                float c = (float)Math.cos(actualAngle * 0.017453292f);
                                fire(0f,
                                        0f,
                                        s * speed,
                                        c * speed,
                                        s * playerData.bulletSpeed,
                                        playerData.bulletSpeed * c,
                                        actualAngle,
                                        true);

                                actualAngle = mRotation.data[2] + 5f;
                                s = (float)Math.sin(actualAngle * 0.017453292f);
                                c = (float)Math.cos(actualAngle * 0.017453292f);

                                fire(0f,
                                        0f,
                                        s * speed,
                                        c * speed,
                                        s * playerData.bulletSpeed,
                                        playerData.bulletSpeed * c,
                                        actualAngle,
                                        false);

                                parity = 0;
                            }

                        }
                        else if (weapon == 3)
                        {
                            shotCooldown *= .85f;
                            float speed = 20f + playerData.bulletSpeedLevel*.6f;
                            // Weapon 3 alternates two parallel shots, 10 units to each side of the
                            // aim line, with the same 5 degree pair as weapon 2.
                            if (parity == 0)
                            {
                                // Both parallel shots share one trail offset, computed once.
                                float zInitialSpeed = speed * aimDirection.data[1];
                                float xInitialSpeed =  aimDirection.data[0] * speed;
                                fire(-10f * aimDirection.data[1],
                                    10f * aimDirection.data[0],
                                        xInitialSpeed,
                                        zInitialSpeed,
                                        aimDirection.data[0] * playerData.bulletSpeed,
                                        playerData.bulletSpeed * aimDirection.data[1],
                                        mRotation.data[2],
                                        true);

                                fire(10f * aimDirection.data[1],
                                        -10f * aimDirection.data[0],
                                        xInitialSpeed,
                                        zInitialSpeed,
                                        aimDirection.data[0] * playerData.bulletSpeed,
                                        playerData.bulletSpeed * aimDirection.data[1],
                                        mRotation.data[2],
                                        false);

                                parity = 1;
                            }
                            else
                            {
                                float actualAngle = mRotation.data[2] - 5f;
                                float s = (float)Math.sin(actualAngle * 0.017453292f);
                                float c = (float)Math.cos(actualAngle * 0.017453292f);
                                fire(0f,
                                        0f,
                                        s * speed,
                                        c * speed,
                                        s * playerData.bulletSpeed,
                                        playerData.bulletSpeed * c,
                                        actualAngle,
                                        true);

                                actualAngle = mRotation.data[2] + 5f;
                                s = (float)Math.sin(actualAngle * 0.017453292f);
                                c = (float)Math.cos(actualAngle * 0.017453292f);

                                fire(0f,
                                        0f,
                                        s * speed,
                                        c * speed,
                                        s * playerData.bulletSpeed,
                                        playerData.bulletSpeed * c,
                                        actualAngle,
                                        false);

                                parity = 0;
                            }
                        }
                    }
                }
            }

            // blastCooldown only counts down here and stops once it goes negative.
            if (blastCooldown >= 0)
            {
                blastCooldown -= elapsedSeconds;
            }

            // While the shield is up it follows the ship and drains over time. Each time
            // shieldTimer runs out, one strength point is lost, and the timer restarts at 10
            // seconds if any strength remains. Example: strength 3 with shieldTimer 10 falls to 2,
            // 1 and 0 at 10, 20 and 30 seconds, and the shield then drops.
            if (shieldCollider.isEnabled())
            {
                shieldNode.setPosition(mPosition);
                shieldEmitter.setPosition(mPosition);
                shieldEmitter.continueEmitting();
                playerData.shieldTimer -= elapsedSeconds;
                if (playerData.shieldTimer <= 0)
                {
                    --playerData.shieldStrength;
                    if (playerData.shieldStrength > 0)
                        playerData.shieldTimer = 10.;
                }
                if (playerData.shieldStrength <= 0)
                {
                    deactivateShield();
                }
            }
            else if (playerData.shieldStrength>0 && !shieldCollider.isEnabled())
            {
                shieldNode.setDestroyed(false);
                shieldNode.alpha = .5f;
                shieldNode.alphaStep = -.005f;
                shieldEmitter.setDestroyed(false);
                shieldEmitter.reset();
                shieldEmitter.setReceivesUpdates(true);
                engineContext.mNodeManager.addNode(shieldNode);
                engineContext.mNodeManager.addNode(shieldEmitter);
                shieldNode.setPosition(mPosition);
                shieldEmitter.setPosition(mPosition);

                shieldCollider.enable();

            }

            screenBounds.wrapNode(this, mRigidBody.mVelocity.data[0], mRigidBody.mVelocity.data[1]);
        }




        // Keeps the z rotation within 0 to 360 after turning. Example: -10 becomes 350 and 365
        // becomes 5. There is one correction per frame, so a frame's turn must stay under 360
        // degrees.
        if (mRotation.data[2] < 0)
            mRotation.data[2]+=360f;

        if (mRotation.data[2] > 360)
            mRotation.data[2]-=360f;

        // The blast wave follows the ship every frame, with or without controls.
        if (blastWave!=null)
        {
            blastWave.setPosition(mPosition);
        }

        if (playerData.invulnerable)
        {
            // Alpha moves 0.8 per second and bounces between 0.3 and 1, so each fade takes about
            // 0.875 seconds.
            alpha += alphaStep * .8f * (float)elapsedSeconds;
            if (alpha>1f)
            {
                alpha = 1f;
                alphaStep = -1f;
            }
            if (alpha<.3f)
            {
                alpha = .3f;
                alphaStep = 1f;
            }

            // The first three filter channels get 2, 0.25 and 2, and the fourth carries the blink
            // alpha; resetColorFilter undoes this when the timer expires.
            mNodeRenderParams.uColorFilter[0] = 2f;
            mNodeRenderParams.uColorFilter[1] = .25f;
            mNodeRenderParams.uColorFilter[2] = 2f;
            mNodeRenderParams.uColorFilter[3] = alpha;
            playerData.invulnerableTimer -= elapsedSeconds;
            if (playerData.invulnerableTimer <= 0)
            {
                // When invulnerableTimer runs out, the hull can be hit again and the tint and alpha
                // return to normal.
                hullCollider.enable();
                playerData.invulnerable = false;
                mNodeRenderParams.resetColorFilter();
                alpha = 1f;
                alphaStep = -1f;
            }
        }
    }


    /**
     * This only acts while the shield collider is enabled, so repeated calls do nothing.
     * shieldStrength is left unchanged, so if strength remains, the next update brings the shield back.
     */
    public final void deactivateShield()
    {

        if (shieldCollider.isEnabled())
        {
            // Node and emitter are only flagged destroyed, not discarded, so onUpdate can revive
            // and re-add them when the shield rises again.
            shieldNode.setDestroyed(true);
            shieldEmitter.setDestroyed(true);
            shieldEmitter.setReceivesUpdates(false);
            shieldCollider.disable();
            shieldEmitter.stopEmitting();
        }

    }

    public Vector2f targetDirection = new Vector2f();

    /**
     * Turns the z rotation toward (targetX, targetY) the shorter way round, by at most
     * degreesPerSecond times elapsedSeconds per call. Example: at 220 degrees per second and a
     * 1/60 second frame, it turns at most about 3.67 degrees.
     */
    public final void rotateTowards(double elapsedSeconds, float degreesPerSecond)
    {
        float target;
        float current;
        Vector2f dir = targetDirection;
        float targetX = (this.targetX);
        float targetZ = (this.targetY);
        // The direction is taken from the rigid body's position, not from mPosition.
        dir.x = targetX - mRigidBody.mPosition.data[0];
        dir.y = targetZ - mRigidBody.mPosition.data[1];


        // angle is measured from the y axis, matching the aim direction
        target = (float) Math.atan2(dir.x,dir.y) * 57.29578f;
        // atan2 gives -180 to 180 degrees; this maps the result to 0 to 360 to match the wrapped
        // rotation.
        while (target<0)
            target+=360;

        current = mRotation.data[2];
        // a and b pick the signed shortest difference. Example: current 10 and target 350 give a
        // 340 and b 20, so the result is -20; current 350 and target 10 give 20; current 10 and
        // target 40 give 30.
        float a = target - current;
        float b = current + 360 - target;
        target = a<b?
                Math.abs(a)<360 + target - current?target-mRotation.data[2]:360 + target - current:-b;




        // Differences within 0.5 degrees are left alone, so the heading doesn't jitter around the
        // target.
        if (target < -0.5f)
        {
            float offset = -degreesPerSecond * (float) elapsedSeconds;
            // The step is clamped to the remaining difference, so the turn never overshoots.
            if (offset < target)
            {
                offset = target;
            }
            mRotation.data[2] += offset;
        }
        else if (target > 0.5f)
        {
            float offset = degreesPerSecond * (float) elapsedSeconds;
            if (offset > target)
            {
                offset = target;
            }
            mRotation.data[2] += offset;
        }
    }



    @Override
    public final void initializeBeforeAddingToScene()
    {

    }

    @Override
    public final String getTypeName()
    {
        return null;
    }

    @Override
    public final void handleMessage(Message m)
    {
    }
}
