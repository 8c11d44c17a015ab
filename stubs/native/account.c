/* Stand-in native methods (see native.h). */
#include "native.h"

API(screens_LoanActivity, basic, "/api/loan/basic")
API(screens_LoanActivity, loanApplication, "/api/loan/apply")
API(screens_LoanRecordsActivity, loanRecords, "/api/loan/records")
API(screens_InstallmentsActivity, totalInstallments, "/api/loan/installments")
API(screens_Profile, loadProfile, "/api/profile")
API(screens_Profile, updateData, "/api/profile/update")
API(screens_Profile, changePin, "/api/profile/pin")
API(screens_Profile, changePassword, "/api/profile/password")
API(screens_AddUser, createAccountTwo, "/api/users/create")
API(screens_MyUser, myUsers, "/api/users")
