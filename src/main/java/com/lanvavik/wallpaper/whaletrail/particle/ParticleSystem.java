/*
 * Owns the live particles of one trail. Construction loads the shared particle resources, spawn
 * adds freshly reset particles at a point, update ages them all and removes dead ones, draw
 * renders them in list order, and reset empties the list and drops the particle images from the
 * cache.
 */
package com.lanvavik.wallpaper.whaletrail.particle;

import android.content.Context;
import android.graphics.Canvas;

import com.lanvavik.lib.util.Debug;

import java.util.ArrayList;

public class ParticleSystem {

    // ===========================================================
    // Fields
    // ===========================================================

    private Context mContext;
    protected ArrayList<Particle> mParticles = new ArrayList<>();

    // ===========================================================
    // Constructors
    // ===========================================================

    public ParticleSystem(Context context) {
        mContext = context;
        Particle.init(mContext.getResources());
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void update(float deltaTime) {
        try {
            // Walking backward means a removal only shifts elements already visited, so none is
            // skipped.
            for (int i = mParticles.size() - 1; i >= 0; i--) {
                Particle particle = mParticles.get(i);
                particle.update(deltaTime);
                if (particle.isDead()) {
                    mParticles.remove(particle);
                }
            }
        } catch (Exception e) {
            // An exception ends this pass; remaining particles are handled on the next call.
            Debug.error(e.getMessage());
        }
    }

    public void draw(Canvas canvas) {
        try {
            for (Particle particle : mParticles) {
                particle.draw(canvas);
            }
        } catch (Exception e) {
            Debug.error(e.getMessage());
        }
    }

    public void spawn(float whaleTailX, float whaleTailY, int spawnCount) {
        for (int i = 0; i < spawnCount; i++) {
            Particle particle = new Particle();
            particle.reset(mContext, whaleTailX, whaleTailY);
            // Appended at the end, so newer particles are drawn on top of older ones.
            mParticles.add(particle);
        }
    }

    public void reset() {
        mParticles.clear();
        Particle.reset();
    }
}
