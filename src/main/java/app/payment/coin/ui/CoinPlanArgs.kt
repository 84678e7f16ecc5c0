package app.payment.coin.ui

/** The coin top-up popup builds its view model from its "keyfrom" argument under this name. */
typealias CoinPlanArgs = PaymentViewModel
