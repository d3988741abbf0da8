/*
 * Declares no members of its own beyond what the base bean provides.
 */
package com.dalverix.community.publish.model;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;

public class UnreadMsgBean extends CommunitySubBaseBean implements Serializable {

}
