/* Stand-in native methods (see native.h). */
#include "native.h"


API(screens_Recharge, rechargeRequest, "/api/recharge")
API(screens_GlobalRecharge, globalRecharge, "/api/global-recharge")
API(screens_GlobalRecharge, operators, "/api/global-recharge/operators")
API(screens_SendMoney, sendMoney, "/api/send-money")
API(screens_BankTransfer, loadBanks, "/api/banks")
API(screens_BankTransfer, bankTransfer, "/api/bank-transfer")
API(screens_RemittanceActivity, loadRemittance, "/api/remittance/banks")
API(screens_RemittanceActivity, sendRemittance, "/api/remittance")
API(screens_PayBill, billing, "/api/billers")
API(screens_PayBill, billPay, "/api/bill-pay")
API(screens_MobileBanking, mobileBanking, "/api/mobile-banking")
