/*
 * Operations a bound client uses to start, pause and switch music groups.
 */
package org.pelrirel.android.v6.sound;

public interface SoundControl {
    void start();
    void changeGroup(String group);
    void pause();
}
