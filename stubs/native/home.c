/* Stand-in native methods of the home area (see native.h). */
#include "native.h"

API(screens_CompanyActivity, aboutCompany, "/api/company")
API(screens_History, history, "/api/history")
