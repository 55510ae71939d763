package com.quanerix.spiralphoto.utils;

/**
 * Made when the collage screen builds its views; it holds no state of its own.
 */
public class Initializer {
}
