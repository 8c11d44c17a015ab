/* Stand-in native methods (see native.h). */
#include "native.h"

API(screens_Complain, getSupport, "/api/support")
API(screens_ChatActivity, admins, "/api/admins")
API(screens_MessageActivity, messages, "/api/messages")
API(screens_MessageActivity, sendMessage, "/api/messages/send")
API(screens_GroupActivity, groupMessages, "/api/group/messages")
API(screens_GroupActivity, sendGroupMessage, "/api/group/send")
