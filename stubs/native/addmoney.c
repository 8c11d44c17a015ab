/* Stand-in native methods (see native.h). */
#include "native.h"


API(addmoney_AutoAddMoney, getKey, "/api/add-money/key")
API(addmoney_AutoAddMoney, autoAddMoney, "/api/add-money/auto")
API(addmoney_AddMoney, mobileGateways, "/api/add-money/gateways")
API(addmoney_AddmoneyActivity, mBankAddMoneyRequest, "/api/add-money/mobile")
API(addmoney_ManualAddMoney, bankGateways, "/api/add-money/banks")
API(addmoney_BankGatewayActivity, bankAddMoneyRequest, "/api/add-money/bank")
