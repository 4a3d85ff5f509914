/*
 * Pairs a root ViewGroup with a Runnable and records which Scene is active on a view, using the
 * support transition library's current-scene tag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class Scene {

    private ViewGroup sceneRoot;
    private Runnable action;

    public Scene(ViewGroup sceneRoot, Runnable action) {
        this.sceneRoot = sceneRoot;
        this.action = action;
    }

    public void enter() {
        // Runs the action only while this scene is the current one of its root
        if (getCurrentScene(sceneRoot) == this && action != null) {
            action.run();
        }
    }

    /**
     * Stores the scene as a view tag; enter() compares against this tag, so a scene runs its
     * action only after it has been set here.
     */
    static void setCurrentScene(View view, Scene scene) {
        view.setTag(android.support.transition.R.id.transition_current_scene, scene);
    }

    static Scene getCurrentScene(View view) {
        return (Scene) view.getTag(android.support.transition.R.id.transition_current_scene);
    }
}
