// Wiki server API stand-in.
package com.atlassian.confluence.user;

public interface UserAccessor {
}
