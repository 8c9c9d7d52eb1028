/*
 * Holds an immutable first name, last name and phone number, built only through Builder and
 * convertible to the messaging UserProfile.
 */
package com.evdedex.messaging.sdk.api.model;

import com.evdedex.messaging.model.UserProfile;

/** The consumer's profile as the agent sees it. */
public class ConsumerProfile {
    private final String firstName;
    private final String lastName;
    private final String phoneNumber;

    /**
     * Only Builder can create instances. The values are copied when a() is called, so later
     * builder calls do not change a profile already built.
     */
    private ConsumerProfile(Builder builder) {
        firstName = builder.firstName;
        lastName = builder.lastName;
        phoneNumber = builder.phoneNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public UserProfile toUserProfile() {
        // The two further UserProfile arguments are always null, and any name or phone not set on
        // the builder is also null.
        return new UserProfile(firstName, lastName, phoneNumber, null, null);
    }

    /** b(first name), c(last name), d(phone number), a() builds. */
    public static class Builder {
        private String firstName;
        private String lastName;
        private String phoneNumber;

        public Builder b(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder c(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder d(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public ConsumerProfile a() {
            // Each call builds a new profile from the builder's current values, so one builder can
            // produce several profiles.
            return new ConsumerProfile(this);
        }
    }
}
