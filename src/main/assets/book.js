/*
 * Script of the book pages (v1/part*.html, v2/part*.html). The reader calls these functions
 * through WebView.evaluateJavascript; the pages call back through the "JsInterface" bridge.
 * Positions are CSS pixels in document coordinates (the current scroll added), so
 * Math.floor(pos / getColumnWidth()) is the 0-based page of a position.
 */

// True while the highlights of a search are wanted; the reader sets it to false when the query
// changes, and getResult then returns no rows.
var doSearch = false;
var searchResults = [];

function hasBridge(name) {
    return typeof JsInterface !== 'undefined' && typeof JsInterface[name] === 'function';
}

function bookRoot() {
    return document.getElementById('book') || document.body;
}

function leftOf(el) {
    return el.getBoundingClientRect().left + window.pageXOffset;
}

// One column is one screen wide.
function getColumnWidth() {
    return window.innerWidth;
}

// Number of pages: the page on which the last part of the last block lies, plus one.
function getColumnsNumber() {
    var root = bookRoot();
    var last = root.lastElementChild;
    if (!last) {
        return 1;
    }
    var rects = last.getClientRects();
    var left = rects.length ? rects[rects.length - 1].left + window.pageXOffset : leftOf(last);
    return Math.floor(left / getColumnWidth()) + 1;
}

// "ch1 16,ch2 1130,..." : every chapter id with the left position of its element.
function getIDsPos() {
    var out = [];
    var els = bookRoot().querySelectorAll('[id]');
    for (var i = 0; i < els.length; i++) {
        if (/^ch\d+$/.test(els[i].id)) {
            out.push(els[i].id + ' ' + Math.round(leftOf(els[i])));
        }
    }
    return out.join(',');
}

function resizeText(size) {
    document.body.style.fontSize = size + 'px';
    return getColumnsNumber();
}

function textBlocks() {
    return bookRoot().querySelectorAll('h1, h2, h3, p, li, dt, dd');
}

// Marks the block that begins on the given 1-based page (or, when a long block fills the whole
// page, the block running into it) with the class firstParOnPage, so the reader finds that text
// again after a font size change.
function setFirstParOnPage(page) {
    var width = getColumnWidth();
    var target = page - 1;
    var blocks = textBlocks();
    var chosen = null;
    for (var i = 0; i < blocks.length; i++) {
        var column = Math.floor(leftOf(blocks[i]) / width);
        if (column > target) {
            break;
        }
        chosen = blocks[i];
        if (column === target) {
            break;
        }
    }
    if (!chosen && blocks.length) {
        chosen = blocks[0];
    }
    var old = document.querySelectorAll('.firstParOnPage');
    for (var j = 0; j < old.length; j++) {
        old[j].classList.remove('firstParOnPage');
    }
    if (chosen) {
        chosen.classList.add('firstParOnPage');
    }
    return page;
}

function escapeHtml(s) {
    return s.replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;');
}

function makeSnippet(text, index, length) {
    var start = Math.max(0, index - 40);
    var end = Math.min(text.length, index + length + 40);
    return (start > 0 ? '\u2026' : '') + escapeHtml(text.substring(start, index))
        + '<b>' + escapeHtml(text.substr(index, length)) + '</b>'
        + escapeHtml(text.substring(index + length, end)) + (end < text.length ? '\u2026' : '');
}

// Wraps every case-insensitive occurrence of keyword in the book text in a highlight span.
function highlightAll(keyword) {
    var spans = [];
    if (!keyword) {
        return spans;
    }
    var needle = keyword.toLowerCase();
    var walker = document.createTreeWalker(bookRoot(), NodeFilter.SHOW_TEXT, null, false);
    var nodes = [];
    while (walker.nextNode()) {
        nodes.push(walker.currentNode);
    }
    for (var n = 0; n < nodes.length; n++) {
        var node = nodes[n];
        var text = node.nodeValue;
        var lower = text.toLowerCase();
        var index = lower.indexOf(needle);
        if (index < 0 || node.parentNode.nodeName === 'SCRIPT' || node.parentNode.nodeName === 'STYLE') {
            continue;
        }
        var fragment = document.createDocumentFragment();
        var last = 0;
        while (index >= 0) {
            fragment.appendChild(document.createTextNode(text.substring(last, index)));
            var span = document.createElement('span');
            span.className = 'MyAppHighlight';
            span.textContent = text.substr(index, needle.length);
            span.setAttribute('data-snippet', makeSnippet(text, index, needle.length));
            fragment.appendChild(span);
            spans.push(span);
            last = index + needle.length;
            index = lower.indexOf(needle, last);
        }
        fragment.appendChild(document.createTextNode(text.substring(last)));
        node.parentNode.replaceChild(fragment, node);
    }
    return spans;
}

// Highlights and records one result row per occurrence; returns the number of occurrences.
function MyApp_HighlightAllOccurrencesOfString(keyword) {
    MyApp_RemoveAllHighlights();
    doSearch = true;
    var spans = highlightAll(keyword);
    for (var i = 0; i < spans.length; i++) {
        searchResults.push(JSON.stringify([Math.round(leftOf(spans[i])), spans[i].getAttribute('data-snippet')]));
    }
    return spans.length;
}

// Highlights only (the pages beside the current one); returns the number of occurrences.
function MyApp_HighlightAllOccurrencesOfStringSimplified(keyword) {
    MyApp_RemoveAllHighlights();
    doSearch = true;
    return highlightAll(keyword).length;
}

function MyApp_RemoveAllHighlights() {
    var spans = document.querySelectorAll('span.MyAppHighlight');
    for (var i = 0; i < spans.length; i++) {
        var parent = spans[i].parentNode;
        parent.replaceChild(document.createTextNode(spans[i].textContent), spans[i]);
        parent.normalize();
    }
    searchResults = [];
    return spans.length;
}

// Array of "[pos, text]" strings, text being HTML with the match in <b>.
function getResult() {
    return doSearch ? searchResults : [];
}

// The reader scrolls with window.scrollTo; once the scrolling has stopped, tell it.
var scrollTimer = null;
window.addEventListener('scroll', function () {
    if (scrollTimer !== null) {
        clearTimeout(scrollTimer);
    }
    scrollTimer = setTimeout(function () {
        scrollTimer = null;
        if (hasBridge('onScrollFinished')) {
            JsInterface.onScrollFinished();
        }
    }, 80);
});

// In-book links (href="#ch3") go to the page that holds their target.
document.addEventListener('click', function (event) {
    var link = event.target.closest ? event.target.closest('a') : null;
    if (!link) {
        return;
    }
    var href = link.getAttribute('href') || '';
    if (href.charAt(0) !== '#') {
        return;
    }
    event.preventDefault();
    var target = document.getElementById(href.substring(1));
    if (!target) {
        return;
    }
    var page = Math.floor(leftOf(target) / getColumnWidth());
    if (hasBridge('gotoScrollTo')) {
        JsInterface.gotoScrollTo(page);
    } else {
        window.scrollTo(page * getColumnWidth(), 0);
    }
});

function gotoBuy() {
    if (hasBridge('gotoBuy')) {
        JsInterface.gotoBuy();
    }
}
