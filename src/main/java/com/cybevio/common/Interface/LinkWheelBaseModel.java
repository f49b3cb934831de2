/*
 * Empty marker interface that gives implementers no methods to provide.
 */
package com.cybevio.common.Interface;

public interface LinkWheelBaseModel {

}
