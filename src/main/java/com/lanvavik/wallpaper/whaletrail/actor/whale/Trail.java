/*
 * Turns a particle system into a wake that follows a moving point. Each update first ages and
 * culls the existing particles, then adds a fixed batch at the given tail position, so a new batch
 * appears every frame; draw renders the live particles and reset clears them.
 */
package com.lanvavik.wallpaper.whaletrail.actor.whale;

import android.content.Context;
import android.graphics.Canvas;

import com.lanvavik.wallpaper.whaletrail.particle.ParticleSystem;

/**
 * Trail (of whale I mean)
 */
public class Trail {

    // ===========================================================
    // Constants
    // ===========================================================

    private static final int TRAIL_SPAWN_COUNT = 3;

    // ===========================================================
    // Fields
    // ===========================================================

    private ParticleSystem mParticleSystem;

    // ===========================================================
    // Constructors
    // ===========================================================

    public Trail(Context context) {
        // Building the particle system also loads the shared particle images, colours and radius
        // limits through Particle.init.
        mParticleSystem = new ParticleSystem(context);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void update(float deltaTime, float whaleTailX, float whaleTailY) {
        mParticleSystem.update(deltaTime);
        // Spawning after the update means new particles skip this frame's aging and jitter, so
        // each is drawn once exactly at the tail point before it starts drifting.
        mParticleSystem.spawn(whaleTailX, whaleTailY, TRAIL_SPAWN_COUNT);
    }

    public void draw(Canvas canvas) {
        mParticleSystem.draw(canvas);
    }

    public void reset() {
        mParticleSystem.reset();
    }
}
