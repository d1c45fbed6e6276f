/*
 * Holds two public integer constants with fixed numeric values.
 */
package app.pager;

public final class ResourceIds {

   public final static int firstResourceId = 2131558646;

   public final static int secondResourceId = 2131558652;
}
