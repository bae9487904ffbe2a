/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.example.apputente.business.application;

public final class TelemonitApplication_ComponentTreeDeps {
}
