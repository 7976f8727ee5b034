// Stand-in for the XUI Views library's XUIViewsUtils module (compiled by B4A into the app's package), which
// no registry serves. The app names it only as a field type, so it has no members.
package uk.evnotia.imevgooglelite;

public class xuiviewsutils {
}
