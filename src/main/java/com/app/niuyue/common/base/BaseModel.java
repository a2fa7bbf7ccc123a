/*
 * Empty marker interface with no methods, for model-layer types to implement.
 */
package com.app.niuyue.common.base;

public interface BaseModel {
}
