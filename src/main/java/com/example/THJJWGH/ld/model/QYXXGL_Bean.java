/*
 * Declares an empty Serializable class with no fields, accessors or behavior.
 */
package com.example.THJJWGH.ld.model;

import java.io.Serializable;

public class QYXXGL_Bean implements Serializable{
}
