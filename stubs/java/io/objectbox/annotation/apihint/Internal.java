// Stand-in for ObjectBox's @Internal API hint (marks generated code not meant for the app's own calls).
package io.objectbox.annotation.apihint;

public @interface Internal {
}
