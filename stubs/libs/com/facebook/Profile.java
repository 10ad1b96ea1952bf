// Stand-in for the Facebook SDK's Profile: the signed-in account's names and the current profile,
// whose changes go to the started ProfileTrackers.
package com.facebook;

import java.util.ArrayList;

public final class Profile {
    private static Profile current;

    private final String firstName;
    private final String lastName;

    public Profile(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        for (ProfileTracker tracker : new ArrayList<>(ProfileTracker.TRACKING)) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
