/*
 * Lets code that handles many entity types read each one's identifying key.
 */
package com.quadario.common.entity;

/**
 * An entity that names its own key.
 */
public interface BaseEntity<K> {

    K key();
}
