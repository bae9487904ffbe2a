/*
 * Package-private empty class with no fields or methods.
 */
package io.mega.megablelib.model.bean;

class MegaV2LiveDaily {
}
