/*
 * Gives bound clients a SoundControl over a SoundService. The service is held weakly, so every
 * call does nothing once the service is gone. start applies volumes and resumes playback only when
 * the service is not already started. changeGroup records the requested group and, unless it is
 * the first group, starts a SoundFader fade on the sounding player; the fade's completion
 * callback, SoundService.onFadeComplete, loads the new playlist.
 */
package org.pelrirel.android.v6.sound;

import android.os.Binder;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.util.ClassNames;

public final class SoundBinder extends Binder implements SoundControl {
    /**
     * Weak, so an outstanding binder does not keep the service alive.
     */
    private WeakReference<SoundService> serviceRef;

    public SoundBinder(SoundService service) {
        serviceRef = new WeakReference<>(service);
    }

    @Override
    public final void start() {
        SoundService service = getService();
        if (service != null) {
            // A second start without a pause in between only re-sets the flag.
            if (!service.started) {
                service.applyVolumes();
                service.resume();
            }

            service.started = true;
        }
    }

    @Override
    public final void changeGroup(String group) {
        Log.i(ClassNames.simpleNameOf(getClass()), "Change music group to: " + group);
        // The three timed attack variants collapse to one group, so switching between them is
        // treated as no change and does not restart the music.
        if ("underAttack15".equals(group)
                || "underAttack30".equals(group)
                || "underAttack60".equals(group)) {
            group = "underAttack";
        }
        SoundService service = getService();

        if (service != null && (group != null && !group.equals(service.currentGroup))) {
            String currentGroup = service.currentGroup;
            service.pendingGroup = group;
            // With no group yet there is nothing to fade out, so the new sources are loaded at
            // once.
            if (currentGroup == null) {
                service.currentGroup = group;
                service.onFadeComplete();
                return;
            }
            // While the festival plays, a switch to "default" only sets pendingGroup; the festival
            // player's finish listener applies it when the track ends.
            if (("startFestival".equals(currentGroup) && "default".equals(group))
                    || ("startFestival".equals(currentGroup)
                            && "startFestival".equals(group))) {
                return;
            }

            service.currentGroup = group;

            SoundFader fader = service.fader;
            // Cancels any fade in progress and drops its state before a new one starts at step 0.
            fader.handler.removeCallbacks(fader.tick);
            fader.state = null;

            // Fades whichever player is actually sounding: musicPlayer during the festival,
            // musicChannel otherwise.
            if (service.festivalActive) {
                fader.startFade(service.musicPlayer);
            } else {
                fader.startFade(service.musicChannel);
            }

            fader.step = 0;
            fader.handler.post(fader.tick);
        }
    }

    @Override
    public final void pause() {
        SoundService service = getService();
        if (service != null) {
            service.pause();
        }
    }

    private SoundService getService() {
        return serviceRef != null ? serviceRef.get() : null;
    }
}
