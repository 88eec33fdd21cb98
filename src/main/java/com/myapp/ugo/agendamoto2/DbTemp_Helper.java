package com.myapp.ugo.agendamoto2;

/**
 * Globale declares a field of this type and never uses it; nothing else refers to it.
 */
public class DbTemp_Helper {
}
