/* Stand-in native methods (see native.h). */
#include "native.h"

API(drive_Robi, packageList, "/api/packages/robi")
API(drive_Grammen, packageList, "/api/packages/grameenphone")
API(drive_Banglalink, packageList, "/api/packages/banglalink")
API(drive_Airtel, packageList, "/api/packages/airtel")
API(extras_DrivePurchase, data, "/api/packages/wallet")
API(extras_DrivePurchase, drivePurchase, "/api/packages/purchase")
