/*
 * Stand-in for LitePal's DataSupport (LitePal is not served by a package registry): the plain base
 * of a model class. Connector makes a table from each model's own fields.
 */
package org.litepal.crud;

/**
 * Empty here, while LitePal's DataSupport carries the save, update, delete and query methods.
 */
public abstract class DataSupport {
}
