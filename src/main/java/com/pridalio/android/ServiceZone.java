/*
 * Defines named zones as an open enumeration: every constructed zone registers itself by name in
 * INSTANCES, and name lookups read that map. The query is uppercased before lookup, so
 * fromName("beta") finds BETA, and only zones whose names are all uppercase can be found this way.
 * Equality and hashing use the name alone.
 */
package com.pridalio.android;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ServiceZone {
    // Must be initialised before the constants below register themselves.
    public static final ConcurrentMap<String, ServiceZone> INSTANCES = new ConcurrentHashMap<>();
    public static final ServiceZone ALPHA = new ServiceZone("ALPHA");
    public static final ServiceZone BETA = new ServiceZone("BETA");
    public static final ServiceZone REAL = new ServiceZone("REAL");

    public final String name;

    public ServiceZone(@NonNull String name) {
        this.name = name;
        // putIfAbsent is atomic, so when two zones share a name, the first registration stays and
        // the later constructor throws.
        if(INSTANCES.putIfAbsent(name, this) != null) {
            throw new IllegalStateException(new StringBuilder().append("Service zone ").append(name).append(" has already been defined.").toString());
        }
    }

    @NonNull
    public static ServiceZone fromNameOrDefault(@NonNull String name, @NonNull ServiceZone defaultZone) {
        // An unknown name returns defaultZone instead of throwing, unlike fromName.
        ServiceZone zone = INSTANCES.get(name.toUpperCase());

        return zone != null ? zone : defaultZone;
    }

    @NonNull
    public static ServiceZone fromName(@NonNull String name) {
        ServiceZone zone = INSTANCES.get(name.toUpperCase());

        if(zone == null) {
            throw new IllegalArgumentException(new StringBuilder().append("Unknown service zone constant [").append(name).append("].").toString());
        } else {
            return zone;
        }
    }

    public String getName() {

        return this.name;
    }

    public String toString() {

        return this.name;
    }

    public int hashCode() {

        return this.name.hashCode();
    }

    public boolean equals(Object obj) {
        if(obj == null) {
            return false;
        } else if(ServiceZone.class != obj.getClass()) {
            return false;
        } else if(this == obj) {
            return true;
        } else {
            ServiceZone other = (ServiceZone)obj;
            return this.name.equals(other.name);
        }
    }
}
