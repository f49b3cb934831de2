/*
 * Abstract base that makes every subclass supply its own toString text.
 */
package com.cybevio.common.Interface;

public abstract class CommonText {
    @Override
    public abstract String toString();

}
