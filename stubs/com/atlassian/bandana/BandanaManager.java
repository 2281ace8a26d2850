// Wiki server API stand-in.
package com.atlassian.bandana;

public interface BandanaManager {
}
